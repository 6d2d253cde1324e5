/*
 * Carries a command number and an optional PersonalData payload as a JCE struct, with cmd at tag 0
 * and personal_data at tag 1. writeTo and readFrom must use the same tag numbers as whatever peer
 * decodes or produces these bytes. display and displaySimple walk the same two fields in tag order
 * to build readable text.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserCenterReq extends JceStruct implements Cloneable
{

    public UserCenterReq()
    {
        cmd = 0;
        personal_data = null;
    }

    /**
     * The field defaults are set first and then replaced by the arguments, so the result holds
     * exactly the values passed, including a null payload.
     */
    public UserCenterReq(int cmd, PersonalData personal_data)
    {
        this.cmd = 0;
        this.personal_data = null;
        this.cmd = cmd;
        this.personal_data = personal_data;
    }

    public String className()
    {
        return "Sport.UserCenterReq";
    }

    public String fullClassName()
    {
        return "Sport.UserCenterReq";
    }

    public int getCmd()
    {
        return cmd;
    }

    public void setCmd(int cmd)
    {
        this.cmd = cmd;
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
     * Two requests are equal when cmd matches and JceUtil finds the payloads equal; object
     * identity plays no part.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof UserCenterReq))
        {
            return false;
        }
        else
        {
            UserCenterReq userCenterReq = (UserCenterReq)obj;
            return JceUtil.equals(cmd, userCenterReq.cmd) && JceUtil.equals(personal_data, userCenterReq.personal_data);
        }
    }

    /**
     * Every instance prints a stack trace and then hashes to 0. This stays consistent with equals,
     * but puts all instances in one hash bucket.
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
     * Object.clone makes a shallow copy, so the copy and the original share one PersonalData
     * object. The catch cannot be reached, because the class implements Cloneable.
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
        jceoutputstream.write(cmd, 0);
        // A null payload writes no tag 1 at all, so a reader sees that field as absent.
        if (personal_data != null)
        {
            jceoutputstream.write(personal_data, 1);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Passing the current cmd as the default keeps its value when tag 0 is missing, since the
        // read is not required.
        cmd = jceinputstream.read(cmd, 0, false);
        personal_data = (PersonalData)jceinputstream.read(cache_personal_data, 1, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(cmd, "cmd");
        jcedisplayer.display(personal_data, "personal_data");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Every field except the last passes true, so separators fall only between the two values.
        jcedisplayer.displaySimple(cmd, true);
        jcedisplayer.displaySimple(personal_data, false);
    }

    public int cmd;
    public PersonalData personal_data;
    /**
     * Shared static instance handed to the decode call as the type template for tag 1.
     */
    static PersonalData cache_personal_data = new PersonalData();

}
