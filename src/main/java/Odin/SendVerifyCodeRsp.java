/*
 * Carries the reply to a verify-code request as an int ret at Jce tag 0 and a string code at tag
 * 1. writeTo and readFrom must agree on those tags, and equals and the display methods cover both
 * fields.
 */
package Odin;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SendVerifyCodeRsp extends JceStruct implements Cloneable
{
    public int ret = 0;
    public String code = "";

    public SendVerifyCodeRsp()
    {
    }

    /**
     * Stores both arguments as given; a null code is kept and later makes writeTo omit tag 1.
     */
    public SendVerifyCodeRsp(int ret, String code)
    {
        this.ret = ret;
        this.code = code;
    }

    public String className()
    {
        return "Odin.SendVerifyCodeRsp";
    }

    public String fullClassName()
    {
        return "Odin.SendVerifyCodeRsp";
    }

    public int getRet()
    {
        return this.ret;
    }

    public void setRet(int ret)
    {
        this.ret = ret;
    }

    public String getCode()
    {
        return this.code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof SendVerifyCodeRsp))
            return false;
        SendVerifyCodeRsp sendVerifyCodeRsp = (SendVerifyCodeRsp) o;
        return JceUtil.equals(this.ret, sendVerifyCodeRsp.ret) && JceUtil.equals(this.code, sendVerifyCodeRsp.code);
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
        _os.write(this.ret, 0);
        // ret is written on every call but code only when it is non-null, so a null code produces
        // a stream holding tag 0 alone.
        if (null != this.code)
        {
            _os.write(this.code, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // ret keeps its current value if tag 0 is missing, because that value is passed as the
        // fallback; code has no fallback and takes readString's result.
        this.ret = _is.read(this.ret, 0, false);
        this.code = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.code, "code");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // ret passes true to the separator flag, and code, the last field, passes false.
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.code, false);
    }
}
