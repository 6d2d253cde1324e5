/*
 * Holds the seven fields of a verify-code request and serialises them as a Jce struct. writeTo
 * assigns tags 0 to 6 in declaration order, and readFrom reads the same tags back, so the two
 * methods must change together. equals compares all seven fields, and display and displaySimple
 * print them in tag order.
 */
package Odin;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SendVerifyCodeReq extends JceStruct implements Cloneable
{
    public int channel = 0;
    public String phone = "";
    public String email = "";
    public long uid = 0L;
    public int wns_appid = 0;
    public String inner_template = "";
    /**
     * Unlike the other fields, this one defaults to true, so a new instance reports true until the
     * field is set or a tag 6 value is read.
     */
    public boolean is_exist_user = true;

    public SendVerifyCodeReq()
    {
    }

    /**
     * Stores the seven arguments unchecked; a null phone, email or inner_template makes writeTo
     * skip tag 1, 2 or 5.
     */
    public SendVerifyCodeReq(int channel, String phone, String email, long uid, int wns_appid, String inner_template, boolean is_exist_user)
    {
        this.channel = channel;
        this.phone = phone;
        this.email = email;
        this.uid = uid;
        this.wns_appid = wns_appid;
        this.inner_template = inner_template;
        this.is_exist_user = is_exist_user;
    }

    public String className()
    {
        return "Odin.SendVerifyCodeReq";
    }

    public String fullClassName()
    {
        return "Odin.SendVerifyCodeReq";
    }

    public int getChannel()
    {
        return this.channel;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public String getPhone()
    {
        return this.phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getEmail()
    {
        return this.email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public long getUid()
    {
        return this.uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public int getWns_appid()
    {
        return this.wns_appid;
    }

    public void setWns_appid(int wns_appid)
    {
        this.wns_appid = wns_appid;
    }

    public String getInner_template()
    {
        return this.inner_template;
    }

    public void setInner_template(String inner_template)
    {
        this.inner_template = inner_template;
    }

    public boolean getIs_exist_user()
    {
        return this.is_exist_user;
    }

    public void setIs_exist_user(boolean is_exist_user)
    {
        this.is_exist_user = is_exist_user;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof SendVerifyCodeReq))
            return false;
        SendVerifyCodeReq sendVerifyCodeReq = (SendVerifyCodeReq) o;
        // Compares all seven fields in declaration order and stops at the first difference; null
        // and objects of other types return false.
        return JceUtil.equals(this.channel, sendVerifyCodeReq.channel) && JceUtil.equals(this.phone, sendVerifyCodeReq.phone) && JceUtil.equals(this.email, sendVerifyCodeReq.email) && JceUtil.equals(this.uid, sendVerifyCodeReq.uid) && JceUtil.equals(this.wns_appid, sendVerifyCodeReq.wns_appid) && JceUtil.equals(this.inner_template, sendVerifyCodeReq.inner_template) && JceUtil.equals(this.is_exist_user, sendVerifyCodeReq.is_exist_user);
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

    public void writeTo(JceOutputStream _os)
    {
        // Only the three strings are guarded for null, and the four primitive fields are written
        // on every call. For example, an instance with a null email emits tags 0, 1, 3, 4, 5 and
        // 6.
        _os.write(this.channel, 0);
        if (null != this.phone)
        {
            _os.write(this.phone, 1);
        }
        if (null != this.email)
        {
            _os.write(this.email, 2);
        }
        _os.write(this.uid, 3);
        _os.write(this.wns_appid, 4);
        if (null != this.inner_template)
        {
            _os.write(this.inner_template, 5);
        }
        _os.write(this.is_exist_user, 6);
    }

    static int cache_channel;
    
    public void readFrom(JceInputStream _is)
    {
        // Each primitive read falls back to the field's current value, so reading a stream without
        // tag 6 into a fresh instance leaves is_exist_user true, not false.
        this.channel = _is.read(this.channel, 0, false);
        // The string reads take no fallback, so these fields are overwritten with whatever
        // readString returns for tags 1, 2 and 5.
        this.phone = _is.readString(1, false);
        this.email = _is.readString(2, false);
        this.uid = _is.read(this.uid, 3, false);
        this.wns_appid = _is.read(this.wns_appid, 4, false);
        this.inner_template = _is.readString(5, false);
        this.is_exist_user = _is.read(this.is_exist_user, 6, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.channel, "channel");
        _ds.display(this.phone, "phone");
        _ds.display(this.email, "email");
        _ds.display(this.uid, "uid");
        _ds.display(this.wns_appid, "wns_appid");
        _ds.display(this.inner_template, "inner_template");
        _ds.display(this.is_exist_user, "is_exist_user");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.channel, true);
        _ds.displaySimple(this.phone, true);
        _ds.displaySimple(this.email, true);
        _ds.displaySimple(this.uid, true);
        _ds.displaySimple(this.wns_appid, true);
        _ds.displaySimple(this.inner_template, true);
        // Only the last field passes false as the separator flag, so adding a field after it means
        // changing this call to true.
        _ds.displaySimple(this.is_exist_user, false);
    }
}
