/*
 * Request body that carries a list of user ids for a batch lookup of per-user data, encoded as a
 * JCE struct. The list is written and read under tag 0, and readFrom relies on the static sample
 * list to learn the element type. equals compares only that list.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

//拉取用户的额外数据
public final class BatchGetUserDataReq extends JceStruct implements Cloneable {

    /**
     * Sample list used only by readFrom. Its single 0L element, added in the static block, tells
     * the JCE reader to decode tag 0 as a list of longs.
     */
    static ArrayList<Long> cache_uids = new ArrayList();

    public ArrayList<Long> uids;

    public BatchGetUserDataReq() {
        this.uids = null;
    }

    public BatchGetUserDataReq(ArrayList<Long> uids) {
        this.uids = uids;
    }

    public String className() {
        return "Sport.BatchGetUserDataReq";
    }

    public String fullClassName() {
        return "Sport.BatchGetUserDataReq";
    }

    public ArrayList<Long> getUids() {
        return this.uids;
    }

    public void setUids(ArrayList<Long> uids) {
        this.uids = uids;
    }

    public boolean equals(Object o) {
        if (!(o instanceof BatchGetUserDataReq)) {
            return false;
        } else {
            BatchGetUserDataReq req = (BatchGetUserDataReq)o;
            return JceUtil.equals(this.uids, req.uids);
        }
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
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream stream) {
        // A null list is skipped entirely, so the encoded struct then has no tag 0.
        if (this.uids != null) {
            stream.write(this.uids, 0);
        }

    }

    static {
        cache_uids.add(0L);
    }

    public void readFrom(JceInputStream stream) {
        // The tag is not required, so a message without tag 0 does not fail decoding.
        this.uids = (ArrayList)stream.read(cache_uids, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uids, "uids");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.uids, false);
    }
}
