/*
 * Holds a request naming another user by a 64-bit id, together with one tag id and a list of
 * integer tags, encoded as JCE fields 0, 1 and 2. writeTo, readFrom and both display methods
 * handle the fields in that same order. A static Integer sample list tells the decoder the element
 * type of the list.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WalkTogetherUserTagLikeReq extends JceStruct
        implements Cloneable {
    static ArrayList<Integer> cache_like_tags;
    public ArrayList<Integer> like_tags;
    /**
     * Declared long and written with the long overload, so ids above 2147483647 keep their full
     * value through encoding.
     */
    public long mate_uid;
    public int tag_id;

    static {
        cache_like_tags = new ArrayList<>();
        cache_like_tags.add(0);
    }

    public String className() {
        return "Sport.WalkTogetherUserTagLikeReq";
    }

    public String fullClassName() {
        return "Sport.WalkTogetherUserTagLikeReq";
    }

    public WalkTogetherUserTagLikeReq() {
        this.mate_uid = 0;
        this.tag_id = 0;
        this.like_tags = null;
    }

    /**
     * Arguments follow field order: user id, tag id, then the list. The list is stored by
     * reference, so later changes to the caller's list show through in this request.
     */
    public WalkTogetherUserTagLikeReq(long j, int i, ArrayList<Integer> arrayList) {
        this.mate_uid = j;
        this.tag_id = i;
        this.like_tags = arrayList;
    }

    public long getMate_uid() {
        return this.mate_uid;
    }

    public void setMate_uid(long j) {
        this.mate_uid = j;
    }

    public int getTag_id() {
        return this.tag_id;
    }

    public void setTag_id(int i) {
        this.tag_id = i;
    }

    public ArrayList<Integer> getLike_tags() {
        return this.like_tags;
    }

    public void setLike_tags(ArrayList<Integer> arrayList) {
        this.like_tags = arrayList;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof WalkTogetherUserTagLikeReq)) {
            return false;
        }
        WalkTogetherUserTagLikeReq walkTogetherUserTagLikeReq = (WalkTogetherUserTagLikeReq) obj;
        // Needs all three fields equal. like_tags is compared with list equality, so the same
        // integers in a different order make the requests unequal.
        if (JceUtil.equals(this.mate_uid, walkTogetherUserTagLikeReq.mate_uid) && JceUtil.equals(this.tag_id, walkTogetherUserTagLikeReq.tag_id) && JceUtil.equals(this.like_tags, walkTogetherUserTagLikeReq.like_tags)) {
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
        jceOutputStream.write(this.mate_uid, 0);
        jceOutputStream.write(this.tag_id, 1);
        // A null list is left out of the stream, so a reader of this struct finds no tag 2. The
        // two numeric fields are written regardless of value.
        if (this.like_tags != null) {
            jceOutputStream.write(this.like_tags, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Reads go in ascending tag order to match writeTo. Each numeric read falls back to the
        // field's current value when its tag is missing.
        this.mate_uid = jceInputStream.read(this.mate_uid, 0, false);
        this.tag_id = jceInputStream.read(this.tag_id, 1, false);
        this.like_tags = (ArrayList) jceInputStream.read(cache_like_tags, 2, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.mate_uid, "mate_uid");
        jceDisplayer.display(this.tag_id, "tag_id");
        jceDisplayer.display(this.like_tags, "like_tags");
    }

    /**
     * Prints values only, in the same order as display. The flag is true on each field except the
     * last.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.mate_uid, true);
        jceDisplayer.displaySimple(this.tag_id, true);
        jceDisplayer.displaySimple(this.like_tags, false);
    }
}
