/*
 * Packs an app id and a user id for the unbind request into a Jce struct. writeTo and readFrom
 * both use tag 0 for wns_appid and tag 1 for uid, and equals and the display methods cover the
 * same two fields.
 */
package Odin;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UnbindPhoneReq extends JceStruct implements Cloneable
{
    public int wns_appid = 0;
    public long uid = 0L;

    public UnbindPhoneReq()
    {
    }

    public UnbindPhoneReq(int wns_appid, long uid)
    {
        this.wns_appid = wns_appid;
        this.uid = uid;
    }

    public String className()
    {
        return "Odin.UnbindPhoneReq";
    }

    public String fullClassName()
    {
        return "Odin.UnbindPhoneReq";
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

    public boolean equals(Object o)
    {
        if (!(o instanceof UnbindPhoneReq))
            return false;
        UnbindPhoneReq unbindPhoneReq = (UnbindPhoneReq) o;
        return JceUtil.equals(this.wns_appid, unbindPhoneReq.wns_appid) && JceUtil.equals(this.uid, unbindPhoneReq.uid);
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
        // This tag order, wns_appid at 0 then uid at 1, is the reverse of GetBindReq, so code
        // shared between the two structs cannot assume one layout.
        _os.write(this.wns_appid, 0);
        _os.write(this.uid, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Both reads pass the current field as the fallback, so for example a stream holding only
        // tag 1 updates uid and leaves wns_appid as it was.
        this.wns_appid = _is.read(this.wns_appid, 0, false);
        this.uid = _is.read(this.uid, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.wns_appid, "wns_appid");
        _ds.display(this.uid, "uid");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.wns_appid, true);
        // uid is the last field, so it passes false and no separator follows it.
        _ds.displaySimple(this.uid, false);
    }
}
