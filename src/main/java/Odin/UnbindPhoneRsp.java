/*
 * Holds the single int result, ret, of the unbind-phone reply and moves it through Jce tag 0 in
 * writeTo and readFrom; equals compares it and the display methods print it.
 */
package Odin;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UnbindPhoneRsp extends JceStruct implements Cloneable
{
    public int ret = 0;

    public UnbindPhoneRsp()
    {
    }

    /**
     * Sets ret directly with no check, so any int, including a negative one, is sent as it is.
     */
    public UnbindPhoneRsp(int ret)
    {
        this.ret = ret;
    }

    public String className()
    {
        return "Odin.UnbindPhoneRsp";
    }

    public String fullClassName()
    {
        return "Odin.UnbindPhoneRsp";
    }

    public int getRet()
    {
        return this.ret;
    }

    public void setRet(int ret)
    {
        this.ret = ret;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof UnbindPhoneRsp))
            return false;
        UnbindPhoneRsp unbindPhoneRsp = (UnbindPhoneRsp) o;
        return JceUtil.equals(this.ret, unbindPhoneRsp.ret);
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
        // The tag here and in readFrom must stay 0 so that peers decoding this reply find ret.
        _os.write(this.ret, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // If tag 0 is absent, the current ret is kept, which is 0 on a fresh instance.
        this.ret = _is.read(this.ret, 0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The false flag marks ret as the last field, so no separator is appended.
        _ds.displaySimple(this.ret, false);
    }
}
