/*
 * Holds three int counters or flags for a walk card (like_cnt, no_display and intract_tag) as a
 * JCE struct at tags 0, 1 and 2. Because every field is a primitive, writeTo always emits all
 * three tags and no null checks are needed. readFrom keeps a field's current value when its tag is
 * missing. equals, display and displaySimple visit the fields in that same tag order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkCardInfo extends JceStruct implements Cloneable
{

    public WalkCardInfo()
    {
        like_cnt = 0;
        no_display = 0;
        intract_tag = 0;
    }

    /**
     * Arguments follow tag order: like_cnt, no_display, intract_tag.
     */
    public WalkCardInfo(int like_cnt, int no_display, int intract_tag)
    {
        this.like_cnt = 0;
        this.no_display = 0;
        this.intract_tag = 0;
        this.like_cnt = like_cnt;
        this.no_display = no_display;
        this.intract_tag = intract_tag;
    }

    public String className()
    {
        return "Sport.WalkCardInfo";
    }

    public String fullClassName()
    {
        return "Sport.WalkCardInfo";
    }

    public int getLike_cnt()
    {
        return like_cnt;
    }

    public void setLike_cnt(int like_cnt)
    {
        this.like_cnt = like_cnt;
    }

    public int getNo_display()
    {
        return no_display;
    }

    public void setNo_display(int no_display)
    {
        this.no_display = no_display;
    }

    public int getIntract_tag()
    {
        return intract_tag;
    }

    public void setIntract_tag(int intract_tag)
    {
        this.intract_tag = intract_tag;
    }

    /**
     * Equal only when all three ints match; any object that is not a WalkCardInfo, including null,
     * gives false.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof WalkCardInfo))
        {
            return false;
        }
        else
        {
            WalkCardInfo walkCardInfo = (WalkCardInfo)obj;
            return JceUtil.equals(like_cnt, walkCardInfo.like_cnt) && JceUtil.equals(no_display, walkCardInfo.no_display) && JceUtil.equals(intract_tag, walkCardInfo.intract_tag);
        }
    }

    /**
     * Every instance prints a stack trace and then hashes to 0, so equal objects always share a
     * hash.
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
     * All fields are primitives, so the shallow Object.clone yields a fully independent copy.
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
        // All three values are written on every call, including zeros.
        jceoutputstream.write(like_cnt, 0);
        jceoutputstream.write(no_display, 1);
        jceoutputstream.write(intract_tag, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each read passes the field's current value as its fallback. For example, with like_cnt
        // at 5 and tag 0 absent, like_cnt stays 5.
        like_cnt = jceinputstream.read(like_cnt, 0, false);
        no_display = jceinputstream.read(no_display, 1, false);
        intract_tag = jceinputstream.read(intract_tag, 2, false);
    }

    /**
     * Each value is printed with its field name as the label.
     */
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(like_cnt, "like_cnt");
        jcedisplayer.display(no_display, "no_display");
        jcedisplayer.display(intract_tag, "intract_tag");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Each field except intract_tag passes true, so the separator goes only between values.
        jcedisplayer.displaySimple(like_cnt, true);
        jcedisplayer.displaySimple(no_display, true);
        jcedisplayer.displaySimple(intract_tag, false);
    }

    public int like_cnt;
    public int no_display;
    public int intract_tag;
}
