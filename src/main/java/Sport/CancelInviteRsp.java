/*
 * Reply to an invite cancellation that holds one error-message string under tag 0. The default
 * constructor starts it as the empty string, writeTo omits it when null, and readFrom reads it
 * back as an optional string. equals compares only this text.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CancelInviteRsp extends JceStruct implements Cloneable {

    public String err_msg;

    /**
     * The message starts empty rather than null, so a default-built reply still writes tag 0 as an
     * empty string.
     */
    public CancelInviteRsp() {
        this.err_msg = "";
    }

    public CancelInviteRsp(String err_msg) {
        this.err_msg = err_msg;
    }

    public String className() {
        return "Sport.CancelInviteRsp";
    }

    public String fullClassName() {
        return "Sport.CancelInviteRsp";
    }

    public String getErr_msg() {
        return this.err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CancelInviteRsp)) {
            return false;
        } else {
            CancelInviteRsp rsp = (CancelInviteRsp)o;
            return JceUtil.equals(this.err_msg, rsp.err_msg);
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
        // A null message leaves tag 0 out of the encoding.
        if (this.err_msg != null) {
            stream.write(this.err_msg, 0);
        }

    }

    public void readFrom(JceInputStream stream) {
        // Not required, so a missing tag 0 does not fail decoding.
        this.err_msg = stream.readString(0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.err_msg, "err_msg");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // false because this is the only field, so no separator follows it.
        displayer.displaySimple(this.err_msg, false);
    }
}
