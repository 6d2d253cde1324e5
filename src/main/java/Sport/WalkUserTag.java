/*
 * Holds a record of six fields: an int id, a name string, two more ints, a 64-bit id and a nick
 * string, encoded as JCE fields 0 to 5. It is the element type of both lists in
 * WalkTogetherUserTagListResp, whose readFrom builds instances and fills them through this class's
 * readFrom. writeTo skips null strings. readFrom reads every field back in the same ascending tag
 * order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkUserTag extends JceStruct implements Cloneable {
    public String nick;
    public int tag_id;
    public int tag_like;
    public int tag_me;
    public String tag_name;
    public long tag_uid;

    public String className() {
        return "Sport.WalkUserTag";
    }

    public String fullClassName() {
        return "Sport.WalkUserTag";
    }

    /**
     * Both strings start non-null, so a default-built record makes writeTo emit all six tags.
     */
    public WalkUserTag() {
        this.tag_id = 0;
        this.tag_name = "";
        this.tag_like = 0;
        this.tag_me = 0;
        this.tag_uid = 0;
        this.nick = "";
    }

    /**
     * Arguments follow tag order 0 to 5: id, name, two ints, long id, nick. The three int
     * parameters can be swapped without any compile error, so their order matters.
     */
    public WalkUserTag(int i, String str, int i2, int i3, long j, String str2) {
        this.tag_id = i;
        this.tag_name = str;
        this.tag_like = i2;
        this.tag_me = i3;
        this.tag_uid = j;
        this.nick = str2;
    }

    public int getTag_id() {
        return this.tag_id;
    }

    public void setTag_id(int i) {
        this.tag_id = i;
    }

    public String getTag_name() {
        return this.tag_name;
    }

    public void setTag_name(String str) {
        this.tag_name = str;
    }

    public int getTag_like() {
        return this.tag_like;
    }

    public void setTag_like(int i) {
        this.tag_like = i;
    }

    public int getTag_me() {
        return this.tag_me;
    }

    public void setTag_me(int i) {
        this.tag_me = i;
    }

    public long getTag_uid() {
        return this.tag_uid;
    }

    public void setTag_uid(long j) {
        this.tag_uid = j;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String str) {
        this.nick = str;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof WalkUserTag)) {
            return false;
        }
        WalkUserTag walkUserTag = (WalkUserTag) obj;
        // All six fields must match. Strings are compared by content, so a difference in case or
        // whitespace alone makes two records unequal.
        if (JceUtil.equals(this.tag_id, walkUserTag.tag_id) && JceUtil.equals(this.tag_name, walkUserTag.tag_name) && JceUtil.equals(this.tag_like, walkUserTag.tag_like) && JceUtil.equals(this.tag_me, walkUserTag.tag_me) && JceUtil.equals(this.tag_uid, walkUserTag.tag_uid) && JceUtil.equals(this.nick, walkUserTag.nick)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.tag_id, 0);
        // Null strings are skipped, so tags 1 and 5 may be absent while the four numeric tags are
        // always present.
        if (this.tag_name != null) {
            jceOutputStream.write(this.tag_name, 1);
        }
        jceOutputStream.write(this.tag_like, 2);
        jceOutputStream.write(this.tag_me, 3);
        jceOutputStream.write(this.tag_uid, 4);
        if (this.nick != null) {
            jceOutputStream.write(this.nick, 5);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.tag_id = jceInputStream.read(this.tag_id, 0, false);
        // Strings use readString, which takes no fallback argument. This differs from the numeric
        // reads, which pass the current field value.
        this.tag_name = jceInputStream.readString(1, false);
        this.tag_like = jceInputStream.read(this.tag_like, 2, false);
        this.tag_me = jceInputStream.read(this.tag_me, 3, false);
        // The long overload keeps ids above the int range whole when reading back.
        this.tag_uid = jceInputStream.read(this.tag_uid, 4, false);
        this.nick = jceInputStream.readString(5, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tag_id, "tag_id");
        jceDisplayer.display(this.tag_name, "tag_name");
        jceDisplayer.display(this.tag_like, "tag_like");
        jceDisplayer.display(this.tag_me, "tag_me");
        jceDisplayer.display(this.tag_uid, "tag_uid");
        jceDisplayer.display(this.nick, "nick");
    }

    public void displaySimple(StringBuilder sb, int i) {
        // The flag is true for the first five fields and false for nick, the last one.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.tag_id, true);
        jceDisplayer.displaySimple(this.tag_name, true);
        jceDisplayer.displaySimple(this.tag_like, true);
        jceDisplayer.displaySimple(this.tag_me, true);
        jceDisplayer.displaySimple(this.tag_uid, true);
        jceDisplayer.displaySimple(this.nick, false);
    }
}
