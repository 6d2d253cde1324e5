/*
 * Carries a result code and an optional PersonalData payload as a JCE struct, with code at tag 0
 * and personal_data at tag 1. Its layout mirrors the request struct that uses cmd in place of
 * code. Encoding, decoding and both display methods visit the fields in the same tag order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserCenterRsp extends JceStruct implements Cloneable
{

    public UserCenterRsp()
    {
        code = 0;
        personal_data = null;
    }

    /**
     * The defaults are overwritten right away by the arguments; a null payload is kept as null.
     */
    public UserCenterRsp(int code, PersonalData personal_data)
    {
        this.code = 0;
        this.personal_data = null;
        this.code = code;
        this.personal_data = personal_data;
    }

    public String className()
    {
        return "Sport.UserCenterRsp";
    }

    public String fullClassName()
    {
        return "Sport.UserCenterRsp";
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public PersonalData getPersonal_data()
    {
        return personal_data;
    }

    public void setPersonal_data(PersonalData personal_data)
    {
        this.personal_data = personal_data;
    }

    /**
     * Equality needs the same code and payloads that JceUtil reports as equal.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof UserCenterRsp))
        {
            return false;
        }
        else
        {
            UserCenterRsp userCenterRsp = (UserCenterRsp)obj;
            return JceUtil.equals(code, userCenterRsp.code) && JceUtil.equals(personal_data, userCenterRsp.personal_data);
        }
    }

    /**
     * Every instance hashes to 0 after printing a stack trace. That agrees with equals but gives
     * every response the same hash.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow: the clone and the original share the same PersonalData object.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(code, 0);
        // When personal_data is null, tag 1 is left out entirely rather than written as an empty
        // value.
        if (personal_data != null)
        {
            jceoutputstream.write(personal_data, 1);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The current code serves as the fallback when tag 0 is absent.
        code = jceinputstream.read(code, 0, false);
        // The cached instance only tells the stream which struct type to decode at tag 1.
        personal_data = (PersonalData)jceinputstream.read(cache_personal_data, 1, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(code, "code");
        jcedisplayer.display(personal_data, "personal_data");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Only the last field passes false, so no separator follows it.
        jcedisplayer.displaySimple(code, true);
        jcedisplayer.displaySimple(personal_data, false);
    }

    public int code;
    public PersonalData personal_data;
    static PersonalData cache_personal_data = new PersonalData();

}
