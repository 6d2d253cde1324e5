/*
 * Response struct for an invitation reply, carrying only err_msg under tag 0. The default
 * constructor sets it to an empty string. writeTo writes it only when it is non-null, and readFrom
 * reads it as optional. equals, display and displaySimple all work on that one field.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InviteReplyRsp extends JceStruct implements Cloneable {

    public String err_msg;

    public String className() {
        return "Sport.InviteReplyRsp";
    }
    public String fullClassName() {
        return "Sport.InviteReplyRsp";
    }
    public InviteReplyRsp() {
        this.err_msg = "";
    }
    public InviteReplyRsp(String err_msg) {
        this.err_msg = err_msg;
    }
    public String getErr_msg() {
        return err_msg;
    }
    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
    public boolean equals(Object o) {
        if (!(o instanceof InviteReplyRsp)) {
            return false;
        }
        InviteReplyRsp t = (InviteReplyRsp) o;
        return (JceUtil.equals(this.err_msg, t.err_msg));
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
    /**
     * A null err_msg is left out entirely, so the receiver sees tag 0 as absent rather than as an
     * empty string.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != err_msg) {
            _os.write(this.err_msg, 0);
        }
    }
    /**
     * readString gets no fallback value, so err_msg takes whatever the call returns for tag 0 and
     * does not keep its previous content.
     */
    public void readFrom(JceInputStream _is) {
        this.err_msg = _is.readString(0, false);
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.err_msg, "err_msg");
    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.err_msg, false);
    }
}
