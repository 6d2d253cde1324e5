/*
 * Wraps a single CheckOrbitInfoRsp at tag 0 of a JCE struct: writeTo emits it only when non-null,
 * and readFrom decodes it as optional using a shared static template that tells the stream which
 * type to build.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OrbitMatchRsp extends JceStruct
    implements Cloneable
{

    public OrbitMatchRsp()
    {
        check_rsp = null;
    }

    /**
     * Stores the given response as it is; a null argument leaves tag 0 out of the encoded form.
     */
    public OrbitMatchRsp(CheckOrbitInfoRsp checkorbitinforsp)
    {
        check_rsp = null;
        check_rsp = checkorbitinforsp;
    }

    public String className()
    {
        return "Sport.OrbitMatchRsp";
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
            return obj;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return null;
    }

    /**
     * Equality depends only on check_rsp, compared through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof OrbitMatchRsp))
        {
            return false;
        } else
        {
            OrbitMatchRsp orbitmatchrsp = (OrbitMatchRsp)obj;
            return JceUtil.equals(check_rsp, orbitmatchrsp.check_rsp);
        }
    }

    public String fullClassName()
    {
        return "Sport.OrbitMatchRsp";
    }

    public CheckOrbitInfoRsp getCheck_rsp()
    {
        return check_rsp;
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * cache_check_rsp is passed to tell the stream what struct type tag 0 holds; the cast to
     * CheckOrbitInfoRsp relies on that template being of this type.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        check_rsp = (CheckOrbitInfoRsp)jceinputstream.read(cache_check_rsp, 0, false);
    }

    public void setCheck_rsp(CheckOrbitInfoRsp checkorbitinforsp)
    {
        check_rsp = checkorbitinforsp;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(check_rsp != null)
            jceoutputstream.write(check_rsp, 0);
    }

    /**
     * Set once in the static initializer when the class loads, before any instance exists, so
     * readFrom always has a template to pass.
     */
    static CheckOrbitInfoRsp cache_check_rsp;
    public CheckOrbitInfoRsp check_rsp;

    static 
    {
        cache_check_rsp = new CheckOrbitInfoRsp();
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        (new JceDisplayer(stringbuilder, i)).display(check_rsp, "check_rsp");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        (new JceDisplayer(stringbuilder, i)).displaySimple(check_rsp, false);
    }
}
