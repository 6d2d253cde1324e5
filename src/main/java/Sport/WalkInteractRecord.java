/*
 * Describes one interaction entry as an eleven-field JCE struct. It holds a long interact_uid, int
 * type, time, tag, count, gender, age and like_him_count values, and three strings: head_url,
 * nick_name and city_name. The tags run from 0 to 10 in declaration order. writeTo emits the tags
 * in order and skips any null string. readFrom reads the same tags back, keeping the current
 * numeric values when a tag is missing, and takes the stream's result for the strings. equals,
 * display and displaySimple all follow the same eleven-field order, so a field added later has to
 * be placed consistently in each.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkInteractRecord extends JceStruct
    implements Cloneable
{

    /**
     * Numbers start at 0 and strings at empty, so a freshly built record writes every tag,
     * including the three string tags.
     */
    public WalkInteractRecord()
    {
        interact_uid = 0L;
        interact_type = 0;
        interact_time = 0;
        head_url = "";
        nick_name = "";
        intract_tag = 0;
        interact_count = 0;
        gender = 0;
        age = 0;
        city_name = "";
        like_him_count = 0;
    }

    /**
     * The eleven parameters follow tag order 0 through 10. Each field is first reset to its
     * default and then set from its argument, so null strings passed in stay null.
     */
    public WalkInteractRecord(long interact_uid, int interact_type, int interact_time, String head_url, String nick_name, int intract_tag, int interact_count, int gender, int age, 
            String city_name, int like_him_count)
    {
        this.interact_uid = 0L;
        this.interact_type = 0;
        this.interact_time = 0;
        this.head_url = "";
        this.nick_name = "";
        this.intract_tag = 0;
        this.interact_count = 0;
        this.gender = 0;
        this.age = 0;
        this.city_name = "";
        this.like_him_count = 0;
        this.interact_uid = interact_uid;
        this.interact_type = interact_type;
        this.interact_time = interact_time;
        this.head_url = head_url;
        this.nick_name = nick_name;
        this.intract_tag = intract_tag;
        this.interact_count = interact_count;
        this.gender = gender;
        this.age = age;
        this.city_name = city_name;
        this.like_him_count = like_him_count;
    }

    public String className()
    {
        return "Sport.WalkInteractRecord";
    }

    public String fullClassName()
    {
        return "Sport.WalkInteractRecord";
    }

    public long getInteract_uid()
    {
        return interact_uid;
    }

    public void setInteract_uid(long interact_uid)
    {
        this.interact_uid = interact_uid;
    }

    public int getInteract_type()
    {
        return interact_type;
    }

    public void setInteract_type(int interact_type)
    {
        this.interact_type = interact_type;
    }

    public int getInteract_time()
    {
        return interact_time;
    }

    public void setInteract_time(int interact_time)
    {
        this.interact_time = interact_time;
    }

    public String getHead_url()
    {
        return head_url;
    }

    public void setHead_url(String head_url)
    {
        this.head_url = head_url;
    }

    public String getNick_name()
    {
        return nick_name;
    }

    public void setNick_name(String nick_name)
    {
        this.nick_name = nick_name;
    }

    public int getIntract_tag()
    {
        return intract_tag;
    }

    public void setIntract_tag(int intract_tag)
    {
        this.intract_tag = intract_tag;
    }

    public int getInteract_count()
    {
        return interact_count;
    }

    public void setInteract_count(int interact_count)
    {
        this.interact_count = interact_count;
    }

    public int getGender()
    {
        return gender;
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public String getCity_name()
    {
        return city_name;
    }

    public void setCity_name(String city_name)
    {
        this.city_name = city_name;
    }

    public int getLike_him_count()
    {
        return like_him_count;
    }

    public void setLike_him_count(int like_him_count)
    {
        this.like_him_count = like_him_count;
    }

    /**
     * Equality compares all eleven fields through JceUtil in tag order, and stops at the first
     * mismatch.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof WalkInteractRecord))
        {
            return false;
        }
        else
        {
            WalkInteractRecord walkinteractrecord = (WalkInteractRecord)obj;
            return JceUtil.equals(interact_uid, walkinteractrecord.interact_uid) && JceUtil.equals(interact_type, walkinteractrecord.interact_type) && JceUtil.equals(interact_time, walkinteractrecord.interact_time) && JceUtil.equals(head_url, walkinteractrecord.head_url) && JceUtil.equals(nick_name, walkinteractrecord.nick_name) && JceUtil.equals(intract_tag, walkinteractrecord.intract_tag) && JceUtil.equals(interact_count, walkinteractrecord.interact_count) && JceUtil.equals(gender, walkinteractrecord.gender) && JceUtil.equals(age, walkinteractrecord.age) && JceUtil.equals(city_name, walkinteractrecord.city_name) && JceUtil.equals(like_him_count, walkinteractrecord.like_him_count);
        }
    }

    /**
     * Every instance hashes to 0 after printing a stack trace, which is consistent with equals
     * since equal records share that value.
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
     * Object.clone copies all eleven fields. The three strings are shared references, which leaves
     * the copies independent because Strings are immutable.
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

    /**
     * interact_uid goes out as a long at tag 0. The other numbers are ints, so a reader that
     * decodes tag 0 into a narrower type may lose its high bits.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(interact_uid, 0);
        jceoutputstream.write(interact_type, 1);
        jceoutputstream.write(interact_time, 2);
        // head_url, nick_name and city_name (tags 3, 4 and 9) are the only fields that can be left
        // out. For example, a null nick_name produces tags 0 to 3 and 5 to 10.
        if (head_url != null)
        {
            jceoutputstream.write(head_url, 3);
        }
        if (nick_name != null)
        {
            jceoutputstream.write(nick_name, 4);
        }
        jceoutputstream.write(intract_tag, 5);
        jceoutputstream.write(interact_count, 6);
        jceoutputstream.write(gender, 7);
        jceoutputstream.write(age, 8);
        if (city_name != null)
        {
            jceoutputstream.write(city_name, 9);
        }
        // like_him_count is always the last tag written, which is 10.
        jceoutputstream.write(like_him_count, 10);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each numeric read passes the current value as its default, so a stream missing for
        // example tag 6 leaves interact_count as it was.
        interact_uid = jceinputstream.read(interact_uid, 0, false);
        interact_type = jceinputstream.read(interact_type, 1, false);
        interact_time = jceinputstream.read(interact_time, 2, false);
        // The string reads take no default, so head_url, nick_name and city_name are replaced by
        // whatever the stream returns for tags 3, 4 and 9.
        head_url = jceinputstream.readString(3, false);
        nick_name = jceinputstream.readString(4, false);
        intract_tag = jceinputstream.read(intract_tag, 5, false);
        interact_count = jceinputstream.read(interact_count, 6, false);
        gender = jceinputstream.read(gender, 7, false);
        age = jceinputstream.read(age, 8, false);
        city_name = jceinputstream.readString(9, false);
        like_him_count = jceinputstream.read(like_him_count, 10, false);
    }

    /**
     * Each value is printed with its field name as the label, in the same order as the tags.
     */
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(interact_uid, "interact_uid");
        jcedisplayer.display(interact_type, "interact_type");
        jcedisplayer.display(interact_time, "interact_time");
        jcedisplayer.display(head_url, "head_url");
        jcedisplayer.display(nick_name, "nick_name");
        jcedisplayer.display(intract_tag, "intract_tag");
        jcedisplayer.display(interact_count, "interact_count");
        jcedisplayer.display(gender, "gender");
        jcedisplayer.display(age, "age");
        jcedisplayer.display(city_name, "city_name");
        jcedisplayer.display(like_him_count, "like_him_count");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Each field except like_him_count passes true, so a separator follows every value but the
        // last one.
        jcedisplayer.displaySimple(interact_uid, true);
        jcedisplayer.displaySimple(interact_type, true);
        jcedisplayer.displaySimple(interact_time, true);
        jcedisplayer.displaySimple(head_url, true);
        jcedisplayer.displaySimple(nick_name, true);
        jcedisplayer.displaySimple(intract_tag, true);
        jcedisplayer.displaySimple(interact_count, true);
        jcedisplayer.displaySimple(gender, true);
        jcedisplayer.displaySimple(age, true);
        jcedisplayer.displaySimple(city_name, true);
        jcedisplayer.displaySimple(like_him_count, false);
    }

    /**
     * Tag 0, and the only long field in the record.
     */
    public long interact_uid;
    public int interact_type;
    public int interact_time;
    public String head_url;
    public String nick_name;
    /**
     * Tag 5, the same name as the intract_tag field of the walk card struct.
     */
    public int intract_tag;
    public int interact_count;
    public int gender;
    public int age;
    public String city_name;
    /**
     * Tag 10, the final field in every method's field order.
     */
    public int like_him_count;
}
