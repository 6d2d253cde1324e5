/*
 * Request struct for answering an invitation: a reply_type code and the invite_id it refers to,
 * under tags 0 and 1. Unlike the sibling structs, readFrom marks both tags as required, so a peer
 * must always write both fields; writeTo always does, since both are primitives. equals compares
 * both fields, clone copies them through Object.clone, and the display methods render them as
 * text.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InviteReplyReq extends JceStruct implements Cloneable {

    public int reply_type;
    public long invite_id;

    public String className() {
        return "Sport.InviteReplyReq";
    }
    public String fullClassName() {
        return "Sport.InviteReplyReq";
    }
    public InviteReplyReq() {
        this.reply_type = 0;
        this.invite_id = 0;
    }
    public InviteReplyReq(int reply_type, long invite_id) {
        this.reply_type = reply_type;
        this.invite_id = invite_id;
    }
    public int getReply_type() {
        return reply_type;
    }
    public void setReply_type(int reply_type) {
        this.reply_type = reply_type;
    }
    public long getInvite_id() {
        return invite_id;
    }
    public void setInvite_id(long invite_id) {
        this.invite_id = invite_id;
    }
    public boolean equals(Object o) {
        if (!(o instanceof InviteReplyReq)) {
            return false;
        }
        InviteReplyReq t = (InviteReplyReq) o;
        return (JceUtil.equals(this.reply_type, t.reply_type))
                && (JceUtil.equals(this.invite_id, t.invite_id));
    }
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.reply_type, 0);
        _os.write(this.invite_id, 1);
    }
    /**
     * The true flag makes each tag mandatory. A stream missing reply_type or invite_id fails to
     * decode instead of keeping the earlier value.
     */
    public void readFrom(JceInputStream _is) {
        this.reply_type = _is.read(this.reply_type, 0, true);
        this.invite_id = _is.read(this.invite_id, 1, true);
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.reply_type, "reply_type");
        _ds.display(this.invite_id, "invite_id");
    }
    /**
     * Only invite_id, the last field, passes false, which leaves no separator after it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.reply_type, true);
        _ds.displaySimple(this.invite_id, false);
    }
}
