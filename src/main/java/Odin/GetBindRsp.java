/*
 * Carries a uid and the four strings wx_openid, wx_unionid, qq_openid and phone as a Jce struct.
 * writeTo and readFrom pair each field with one tag, from uid at 0 through phone at 4, and must
 * change together. equals compares all five fields, and the display methods render them in tag
 * order.
 */
package Odin;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetBindRsp extends JceStruct implements Cloneable
{
    /**
     * The strings start non-null, so a default instance writes all five tags; only an explicit
     * null drops one.
     */
    public long uid = 0L;
    public String wx_openid = "";
    public String wx_unionid = "";
    public String qq_openid = "";
    public String phone = "";

    public GetBindRsp()
    {
    }

    /**
     * The arguments are stored as given; nulls are not replaced with empty strings here.
     */
    public GetBindRsp(long uid, String wx_openid, String wx_unionid, String qq_openid, String phone)
    {
        this.uid = uid;
        this.wx_openid = wx_openid;
        this.wx_unionid = wx_unionid;
        this.qq_openid = qq_openid;
        this.phone = phone;
    }

    public String className()
    {
        return "Odin.GetBindRsp";
    }

    public String fullClassName()
    {
        return "Odin.GetBindRsp";
    }

    public long getUid()
    {
        return this.uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public String getWx_openid()
    {
        return this.wx_openid;
    }

    public void setWx_openid(String wx_openid)
    {
        this.wx_openid = wx_openid;
    }

    public String getWx_unionid()
    {
        return this.wx_unionid;
    }

    public void setWx_unionid(String wx_unionid)
    {
        this.wx_unionid = wx_unionid;
    }

    public String getQq_openid()
    {
        return this.qq_openid;
    }

    public void setQq_openid(String qq_openid)
    {
        this.qq_openid = qq_openid;
    }

    public String getPhone()
    {
        return this.phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof GetBindRsp))
            return false;
        GetBindRsp getBindRsp = (GetBindRsp) o;
        // Five comparisons are joined by &&, so the first mismatch ends the check; null or another
        // type returns false at the instanceof test.
        return JceUtil.equals(this.uid, getBindRsp.uid) && JceUtil.equals(this.wx_openid, getBindRsp.wx_openid) && JceUtil.equals(this.wx_unionid, getBindRsp.wx_unionid) && JceUtil.equals(this.qq_openid, getBindRsp.qq_openid) && JceUtil.equals(this.phone, getBindRsp.phone);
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
        _os.write(this.uid, 0);
        // Each string is written only if it is non-null. For example, with qq_openid null the
        // stream holds tags 0, 1, 2 and 4, and a reader finds tag 3 absent.
        if (null != this.wx_openid)
        {
            _os.write(this.wx_openid, 1);
        }
        if (null != this.wx_unionid)
        {
            _os.write(this.wx_unionid, 2);
        }
        if (null != this.qq_openid)
        {
            _os.write(this.qq_openid, 3);
        }
        if (null != this.phone)
        {
            _os.write(this.phone, 4);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // uid falls back to its current value when tag 0 is missing, while the four string reads
        // replace their fields with readString's result either way.
        this.uid = _is.read(this.uid, 0, false);
        this.wx_openid = _is.readString(1, false);
        this.wx_unionid = _is.readString(2, false);
        this.qq_openid = _is.readString(3, false);
        this.phone = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uid, "uid");
        _ds.display(this.wx_openid, "wx_openid");
        _ds.display(this.wx_unionid, "wx_unionid");
        _ds.display(this.qq_openid, "qq_openid");
        _ds.display(this.phone, "phone");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field except phone passes true as the separator flag, so the output ends without a
        // trailing separator.
        _ds.displaySimple(this.uid, true);
        _ds.displaySimple(this.wx_openid, true);
        _ds.displaySimple(this.wx_unionid, true);
        _ds.displaySimple(this.qq_openid, true);
        _ds.displaySimple(this.phone, false);
    }
}
