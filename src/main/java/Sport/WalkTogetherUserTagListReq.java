/*
 * Holds a request with one 64-bit user id, encoded as JCE field tag 0 and decoded back into the
 * same field. equals compares only that id. display prints it with its name, and displaySimple
 * prints it without.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherUserTagListReq extends JceStruct
        implements Cloneable {
    public long mate_uid;

    public String className() {
        return "Sport.WalkTogetherUserTagListReq";
    }

    public String fullClassName() {
        return "Sport.WalkTogetherUserTagListReq";
    }

    /**
     * The default id is 0, and writeTo still encodes it because the primitive field is written
     * unconditionally.
     */
    public WalkTogetherUserTagListReq() {
        this.mate_uid = 0;
    }

    public WalkTogetherUserTagListReq(long j) {
        this.mate_uid = j;
    }

    public long getMate_uid() {
        return this.mate_uid;
    }

    public void setMate_uid(long j) {
        this.mate_uid = j;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof WalkTogetherUserTagListReq)) {
            return false;
        }
        return JceUtil.equals(this.mate_uid, ((WalkTogetherUserTagListReq) obj).mate_uid);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * super.clone copies the single long, so changing the clone's id does not affect the original.
     */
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
    }

    /**
     * The current mate_uid is the fallback, so a stream without tag 0 leaves the id as it was.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.mate_uid = jceInputStream.read(this.mate_uid, 0, false);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.mate_uid, "mate_uid");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.mate_uid, false);
    }
}
