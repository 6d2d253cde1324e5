/*
 * Holds a request with two integer ids and a list of integer tags, encoded into a JCE stream as
 * field tags 0, 1 and 2. writeTo and readFrom walk the fields in the same ascending tag order. A
 * static one-element Integer list serves as the element-type sample when the list is decoded.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WalkTogetherUserTagEditReq extends JceStruct
        implements Cloneable {
    /**
     * Holds a single Integer only so the decoder knows the list elements are integers. No instance
     * field takes its value.
     */
    static ArrayList<Integer> cache_tags;
    public int edit_id;
    public int tag_id;
    public ArrayList<Integer> tags;

    static {
        cache_tags = new ArrayList<>();
        cache_tags.add(0);
    }

    public String className() {
        return "Sport.WalkTogetherUserTagEditReq";
    }

    public String fullClassName() {
        return "Sport.WalkTogetherUserTagEditReq";
    }

    /**
     * The no-argument constructor leaves tags null, so writeTo omits tag 2 until a list is set.
     */
    public WalkTogetherUserTagEditReq() {
        this.edit_id = 0;
        this.tag_id = 0;
        this.tags = null;
    }

    public WalkTogetherUserTagEditReq(int i, int i2, ArrayList<Integer> arrayList) {
        this.edit_id = i;
        this.tag_id = i2;
        this.tags = arrayList;
    }

    public int getEdit_id() {
        return this.edit_id;
    }

    public void setEdit_id(int i) {
        this.edit_id = i;
    }

    public int getTag_id() {
        return this.tag_id;
    }

    public void setTag_id(int i) {
        this.tag_id = i;
    }

    public ArrayList<Integer> getTags() {
        return this.tags;
    }

    public void setTags(ArrayList<Integer> arrayList) {
        this.tags = arrayList;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof WalkTogetherUserTagEditReq)) {
            return false;
        }
        WalkTogetherUserTagEditReq walkTogetherUserTagEditReq = (WalkTogetherUserTagEditReq) obj;
        // All three fields must match. tags is compared with list equality, so order counts: [1,
        // 2] and [2, 1] make the requests unequal.
        if (JceUtil.equals(this.edit_id, walkTogetherUserTagEditReq.edit_id) && JceUtil.equals(this.tag_id, walkTogetherUserTagEditReq.tag_id) && JceUtil.equals(this.tags, walkTogetherUserTagEditReq.tags)) {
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
        jceOutputStream.write(this.edit_id, 0);
        jceOutputStream.write(this.tag_id, 1);
        // The two ints are always written, even when 0, while a null tags list leaves tag 2 out
        // entirely.
        if (this.tags != null) {
            jceOutputStream.write(this.tags, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each int read passes the field's current value as the fallback, so an absent tag keeps
        // what the instance already held. After the default constructor that is 0.
        this.edit_id = jceInputStream.read(this.edit_id, 0, false);
        this.tag_id = jceInputStream.read(this.tag_id, 1, false);
        this.tags = (ArrayList) jceInputStream.read(cache_tags, 2, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.edit_id, "edit_id");
        jceDisplayer.display(this.tag_id, "tag_id");
        jceDisplayer.display(this.tags, "tags");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The flag is true for every field except the last, and the values print in the same order
        // as their tags.
        jceDisplayer.displaySimple(this.edit_id, true);
        jceDisplayer.displaySimple(this.tag_id, true);
        jceDisplayer.displaySimple(this.tags, false);
    }
}
