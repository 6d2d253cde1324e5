/*
 * Encodes a request holding a user id and an app id as a Jce struct. writeTo puts uid at tag 0 and
 * wns_appid at tag 1, and readFrom reads them back from the same tags. equals and both display
 * methods cover both fields.
 */
package Odin;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetBindReq extends JceStruct implements Cloneable
{
    public long uid = 0L;
    public int wns_appid = 0;

    public GetBindReq()
    {
    }

    /**
     * The parameter order is uid then wns_appid, the reverse of UnbindPhoneReq's constructor, and
     * it mirrors this struct's tag numbers.
     */
    public GetBindReq(long uid, int wns_appid)
    {
        this.uid = uid;
        this.wns_appid = wns_appid;
    }

    public String className()
    {
        return "Odin.GetBindReq";
    }

    public String fullClassName()
    {
        return "Odin.GetBindReq";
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

    public boolean equals(Object o)
    {
        if (!(o instanceof GetBindReq))
            return false;
        GetBindReq getBindReq = (GetBindReq) o;
        return JceUtil.equals(this.uid, getBindReq.uid) && JceUtil.equals(this.wns_appid, getBindReq.wns_appid);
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
        // Both fields are primitives, so both tags are written on every call; the order here is
        // uid at 0 and wns_appid at 1, unlike UnbindPhoneReq.
        _os.write(this.uid, 0);
        _os.write(this.wns_appid, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // An absent tag keeps the current value because that value is passed in as the fallback,
        // so a fresh instance reads a missing uid as 0.
        this.uid = _is.read(this.uid, 0, false);
        this.wns_appid = _is.read(this.wns_appid, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uid, "uid");
        _ds.display(this.wns_appid, "wns_appid");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uid, true);
        _ds.displaySimple(this.wns_appid, false);
    }
}
