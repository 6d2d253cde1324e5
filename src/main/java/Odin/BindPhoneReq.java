/*
 * Holds the six fields of a phone-binding request and moves them to and from the Jce tagged binary
 * form through writeTo and readFrom. Those two methods must keep the same tag for each field:
 * wns_appid 0, uid 1, phone 2, code 3, inner_template 4, channel 5. display and displaySimple
 * render the same fields in tag order, and equals compares all six. The fields are public, so the
 * getters and setters are only another way to reach the same state.
 */
package Odin;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BindPhoneReq extends JceStruct implements Cloneable
{
    /**
     * The initialisers give a fresh instance zeros and non-null strings, so a default-constructed
     * request writes every tag.
     */
    public int wns_appid = 0;
    public long uid = 0L;
    public String phone = "";
    public String code = "";
    public String inner_template = "";
    public int channel = 0;

    public BindPhoneReq()
    {
    }

    /**
     * Assigns the arguments as given with no checks; a null string argument makes writeTo leave
     * out that field's tag.
     */
    public BindPhoneReq(int wns_appid, long uid, String phone, String code, String inner_template, int channel)
    {
        this.wns_appid = wns_appid;
        this.uid = uid;
        this.phone = phone;
        this.code = code;
        this.inner_template = inner_template;
        this.channel = channel;
    }

    /**
     * The name is a literal, so moving or renaming the class means editing both this and
     * fullClassName.
     */
    public String className()
    {
        return "Odin.BindPhoneReq";
    }

    public String fullClassName()
    {
        return "Odin.BindPhoneReq";
    }

    public int getWns_appid()
    {
        return this.wns_appid;
    }

    public void setWns_appid(int wns_appid)
    {
        this.wns_appid = wns_appid;
    }

    public long getUid()
    {
        return this.uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public String getPhone()
    {
        return this.phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getCode()
    {
        return this.code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getInner_template()
    {
        return this.inner_template;
    }

    public void setInner_template(String inner_template)
    {
        this.inner_template = inner_template;
    }

    public int getChannel()
    {
        return this.channel;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof BindPhoneReq))
            return false;
        BindPhoneReq bindPhoneReq = (BindPhoneReq) o;
        // Anything that is not a BindPhoneReq, including null, fails the instanceof test and
        // returns false before any field is compared.
        return JceUtil.equals(this.wns_appid, bindPhoneReq.wns_appid) && JceUtil.equals(this.uid, bindPhoneReq.uid) && JceUtil.equals(this.phone, bindPhoneReq.phone) && JceUtil.equals(this.code, bindPhoneReq.code) && JceUtil.equals(this.inner_template, bindPhoneReq.inner_template) && JceUtil.equals(this.channel, bindPhoneReq.channel);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert (false);
        }

        return o;
    }

    /**
     * Tag numbers, not field order or names, identify each value on the wire, so changing one
     * breaks exchange with any peer that still uses the old number.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.wns_appid, 0);
        _os.write(this.uid, 1);
        // Null strings are skipped rather than written, so for example a null phone yields a
        // stream with only tags 0, 1, 3, 4 and 5.
        if (null != this.phone)
        {
            _os.write(this.phone, 2);
        }
        if (null != this.code)
        {
            _os.write(this.code, 3);
        }
        if (null != this.inner_template)
        {
            _os.write(this.inner_template, 4);
        }
        _os.write(this.channel, 5);
    }

    public void readFrom(JceInputStream _is)
    {
        // Each primitive read passes the current value as its fallback, so an absent tag leaves
        // that field as it was. The string reads take no fallback and replace the field with
        // whatever readString returns.
        this.wns_appid = _is.read(this.wns_appid, 0, false);
        this.uid = _is.read(this.uid, 1, false);
        this.phone = _is.readString(2, false);
        this.code = _is.readString(3, false);
        this.inner_template = _is.readString(4, false);
        this.channel = _is.read(this.channel, 5, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.wns_appid, "wns_appid");
        _ds.display(this.uid, "uid");
        _ds.display(this.phone, "phone");
        _ds.display(this.code, "code");
        _ds.display(this.inner_template, "inner_template");
        _ds.display(this.channel, "channel");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.wns_appid, true);
        _ds.displaySimple(this.uid, true);
        _ds.displaySimple(this.phone, true);
        _ds.displaySimple(this.code, true);
        _ds.displaySimple(this.inner_template, true);
        _ds.displaySimple(this.channel, false);
    }
}
