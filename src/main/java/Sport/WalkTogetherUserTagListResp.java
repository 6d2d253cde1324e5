/*
 * Holds a response pairing a 64-bit user id with two lists of WalkUserTag records, encoded as JCE
 * fields 0, 1 and 2. Each list has its own static one-element sample, so the decoder builds
 * WalkUserTag elements and fills each one through WalkUserTag.readFrom. writeTo, readFrom and the
 * display methods all follow the same field order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WalkTogetherUserTagListResp extends JceStruct
        implements Cloneable {
    /**
     * Two separate samples, one per list field, each seeded with a default WalkUserTag. Each
     * serves only as the element template for its own tag.
     */
    static ArrayList<WalkUserTag> cache_mate_tags;
    static ArrayList<WalkUserTag> cache_tag_list;
    public ArrayList<WalkUserTag> mate_tags;
    public long mate_uid;
    public ArrayList<WalkUserTag> tag_list;

    static {
        cache_mate_tags = new ArrayList<>();
        cache_mate_tags.add(new WalkUserTag());
        cache_tag_list = new ArrayList<>();
        cache_tag_list.add(new WalkUserTag());
    }

    public String className() {
        return "Sport.WalkTogetherUserTagListResp";
    }

    public String fullClassName() {
        return "Sport.WalkTogetherUserTagListResp";
    }

    /**
     * Both lists start null, so a freshly built response encodes only mate_uid until the lists are
     * set.
     */
    public WalkTogetherUserTagListResp() {
        this.mate_uid = 0;
        this.mate_tags = null;
        this.tag_list = null;
    }

    /**
     * Parameter order is id, mate_tags, tag_list. Swapping the two lists still compiles because
     * they share a type, so callers must keep them in this order.
     */
    public WalkTogetherUserTagListResp(long j, ArrayList<WalkUserTag> arrayList, ArrayList<WalkUserTag> arrayList2) {
        this.mate_uid = j;
        this.mate_tags = arrayList;
        this.tag_list = arrayList2;
    }

    public long getMate_uid() {
        return this.mate_uid;
    }

    public void setMate_uid(long j) {
        this.mate_uid = j;
    }

    public ArrayList<WalkUserTag> getMate_tags() {
        return this.mate_tags;
    }

    public void setMate_tags(ArrayList<WalkUserTag> arrayList) {
        this.mate_tags = arrayList;
    }

    public ArrayList<WalkUserTag> getTag_list() {
        return this.tag_list;
    }

    public void setTag_list(ArrayList<WalkUserTag> arrayList) {
        this.tag_list = arrayList;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof WalkTogetherUserTagListResp)) {
            return false;
        }
        WalkTogetherUserTagListResp walkTogetherUserTagListResp = (WalkTogetherUserTagListResp) obj;
        // All three fields must match, with each list compared element by element in order through
        // WalkUserTag.equals.
        if (JceUtil.equals(this.mate_uid, walkTogetherUserTagListResp.mate_uid) && JceUtil.equals(this.mate_tags, walkTogetherUserTagListResp.mate_tags) && JceUtil.equals(this.tag_list, walkTogetherUserTagListResp.tag_list)) {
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
        // Each list is checked on its own. For example, mate_tags null with tag_list set writes
        // tags 0 and 2 only.
        if (this.mate_tags != null) {
            jceOutputStream.write(this.mate_tags, 1);
        }
        if (this.tag_list != null) {
            jceOutputStream.write(this.tag_list, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.mate_uid = jceInputStream.read(this.mate_uid, 0, false);
        // Each list is read against its own sample at its own tag: tag 1 fills mate_tags and tag 2
        // fills tag_list. Mixing up the tag numbers would silently swap the two lists.
        this.mate_tags = (ArrayList) jceInputStream.read(cache_mate_tags, 1, false);
        this.tag_list = (ArrayList) jceInputStream.read(cache_tag_list, 2, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.mate_uid, "mate_uid");
        jceDisplayer.display(this.mate_tags, "mate_tags");
        jceDisplayer.display(this.tag_list, "tag_list");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The flag is true after the id and after mate_tags and false after tag_list, the last
        // field.
        jceDisplayer.displaySimple(this.mate_uid, true);
        jceDisplayer.displaySimple(this.mate_tags, true);
        jceDisplayer.displaySimple(this.tag_list, false);
    }
}
