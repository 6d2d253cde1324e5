/*
 * Holds a user's numeric uid, two strings (head and nick) and two int codes (sex and age) as a JCE
 * struct, at tags 0 through 4 in that order. writeTo skips any null string, and readFrom reads the
 * tags back in the same order. equals, display and displaySimple cover all five fields.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserInfo extends JceStruct implements Cloneable
{

    public UserInfo()
    {
        uid = 0L;
        head = "";
        nick = "";
        sex = 0;
        age = 0;
    }

    /**
     * The parameter order matches the tag order: uid, head, nick, sex, age.
     */
    public UserInfo(long uid, String head, String nick, int sex, int age)
    {
        this.uid = 0L;
        this.head = "";
        this.nick = "";
        this.sex = 0;
        this.age = 0;
        this.uid = uid;
        this.head = head;
        this.nick = nick;
        this.sex = sex;
        this.age = age;
    }

    public String className()
    {
        return "Sport.UserInfo";
    }

    public String fullClassName()
    {
        return "Sport.UserInfo";
    }

    public long getUid()
    {
        return uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public String getHead()
    {
        return head;
    }

    public void setHead(String head)
    {
        this.head = head;
    }

    public String getNick()
    {
        return nick;
    }

    public void setNick(String nick)
    {
        this.nick = nick;
    }

    public int getSex()
    {
        return sex;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    /**
     * All five fields must match under JceUtil.equals for two instances to be equal; a different
     * type or null gives false.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof UserInfo))
        {
            return false;
        }
        else
        {
            UserInfo userInfo = (UserInfo)obj;
            return JceUtil.equals(uid, userInfo.uid) && JceUtil.equals(head, userInfo.head) && JceUtil.equals(nick, userInfo.nick) && JceUtil.equals(sex, userInfo.sex) && JceUtil.equals(age, userInfo.age);
        }
    }

    /**
     * Every instance hashes to 0 after printing a stack trace, which is consistent with equals.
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
     * Object.clone copies all five fields. The two strings are shared, but Strings are immutable,
     * so a later setter call on one copy leaves the other unchanged.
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
        jceoutputstream.write(uid, 0);
        // Null strings are not written, so their tags are missing from the output. For example, a
        // UserInfo with head null emits tags 0, 2, 3 and 4 only.
        if (head != null)
        {
            jceoutputstream.write(head, 1);
        }
        if (nick != null)
        {
            jceoutputstream.write(nick, 2);
        }
        jceoutputstream.write(sex, 3);
        jceoutputstream.write(age, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        uid = jceinputstream.read(uid, 0, false);
        // Unlike the numeric reads, the string reads take no default. head and nick therefore take
        // whatever the stream returns, even when tags 1 and 2 are absent.
        head = jceinputstream.readString(1, false);
        nick = jceinputstream.readString(2, false);
        // sex and age keep their current values if their tags are missing.
        sex = jceinputstream.read(sex, 3, false);
        age = jceinputstream.read(age, 4, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(uid, "uid");
        jcedisplayer.display(head, "head");
        jcedisplayer.display(nick, "nick");
        jcedisplayer.display(sex, "sex");
        jcedisplayer.display(age, "age");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Each value except age passes true, so separators fall between fields and not after the
        // last one.
        jcedisplayer.displaySimple(uid, true);
        jcedisplayer.displaySimple(head, true);
        jcedisplayer.displaySimple(nick, true);
        jcedisplayer.displaySimple(sex, true);
        jcedisplayer.displaySimple(age, false);
    }

    public long uid;
    public String head;
    public String nick;
    public int sex;
    public int age;
}
