/*
 * Request to cancel an invitation, naming the invite id and the host user's id as two long fields.
 * writeTo emits invite_id as tag 0 and host_uid as tag 1, and readFrom reads the same tags back in
 * the same order, with only tag 0 marked required. equals compares both fields, and display and
 * displaySimple print them in tag order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CancelInviteReq extends JceStruct implements Cloneable {

    public long invite_id;
    public long host_uid;

    public CancelInviteReq() {
        this.invite_id = 0L;
        this.host_uid = 0L;
    }

    public CancelInviteReq(long invite_id, long host_uid) {
        this.invite_id = invite_id;
        this.host_uid = host_uid;
    }

    public String className() {
        return "Sport.CancelInviteReq";
    }

    public String fullClassName() {
        return "Sport.CancelInviteReq";
    }

    public long getInvite_id() {
        return this.invite_id;
    }

    public void setInvite_id(long invite_id) {
        this.invite_id = invite_id;
    }

    public long getHost_uid() {
        return this.host_uid;
    }

    public void setHost_uid(long host_uid) {
        this.host_uid = host_uid;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CancelInviteReq)) {
            return false;
        } else {
            CancelInviteReq req = (CancelInviteReq)o;
            return JceUtil.equals(this.invite_id, req.invite_id) && JceUtil.equals(this.host_uid, req.host_uid);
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
        // Both longs are always written, even when zero, since primitives have no null case to
        // skip.
        stream.write(this.invite_id, 0);
        stream.write(this.host_uid, 1);
    }

    public void readFrom(JceInputStream stream) {
        // Tag 0 is required, so decoding a message without it raises an error instead of
        // defaulting. host_uid instead falls back to its current value (0 after the no-arg
        // constructor) when tag 1 is missing.
        this.invite_id = stream.read(this.invite_id, 0, true);
        this.host_uid = stream.read(this.host_uid, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.invite_id, "invite_id");
        displayer.display(this.host_uid, "host_uid");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // true places a separator after invite_id. The last field passes false so no separator
        // trails.
        displayer.displaySimple(this.invite_id, true);
        displayer.displaySimple(this.host_uid, false);
    }
}
