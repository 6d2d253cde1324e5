/*
 * Holds a request with one integer tag identifier, written to and read from a JCE stream as field
 * tag 0. writeTo and readFrom use the same tag number, so a value written by one instance reads
 * back into another. The display methods render that single field for logging.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherTagLikeRecordReq extends JceStruct
        implements Cloneable {
    public int tag_id;

    public String className() {
        return "Sport.WalkTogetherTagLikeRecordReq";
    }

    public String fullClassName() {
        return "Sport.WalkTogetherTagLikeRecordReq";
    }

    public WalkTogetherTagLikeRecordReq() {
        this.tag_id = 0;
    }

    public WalkTogetherTagLikeRecordReq(int i) {
        this.tag_id = i;
    }

    public int getTag_id() {
        return this.tag_id;
    }

    public void setTag_id(int i) {
        this.tag_id = i;
    }

    /**
     * Equality looks only at tag_id, so two separate requests carrying the same id compare equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof WalkTogetherTagLikeRecordReq)) {
            return false;
        }
        return JceUtil.equals(this.tag_id, ((WalkTogetherTagLikeRecordReq) obj).tag_id);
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
    }

    /**
     * The current tag_id is passed as the fallback, so a stream without tag 0 leaves the field as
     * it was, for example 0 on a freshly built instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.tag_id = jceInputStream.read(this.tag_id, 0, false);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.tag_id, "tag_id");
    }

    /**
     * Prints the bare value without its name; the flag is false because this is the only, and so
     * the last, field.
     */
    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.tag_id, false);
    }
}
