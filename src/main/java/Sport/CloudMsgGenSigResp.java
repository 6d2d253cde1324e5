/*
 * Response that pairs a user id (tag 0) with a signature string (tag 1). writeTo always writes the
 * id and writes the signature only when it is non-null. readFrom reads both as optional, the
 * string through readString. equals compares both fields, and the display methods print them in
 * tag order, named or bare.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CloudMsgGenSigResp extends JceStruct implements Cloneable {

    public long uid;
    public String user_sig;

    /**
     * The signature starts as an empty string, not null, so a default instance still encodes tag
     * 1.
     */
    public CloudMsgGenSigResp() {
        this.uid = 0L;
        this.user_sig = "";
    }

    public CloudMsgGenSigResp(long uid, String user_sig) {
        this.uid = uid;
        this.user_sig = user_sig;
    }

    public String className() {
        return "Sport.CloudMsgGenSigResp";
    }

    public String fullClassName() {
        return "Sport.CloudMsgGenSigResp";
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUser_sig() {
        return this.user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CloudMsgGenSigResp)) {
            return false;
        } else {
            CloudMsgGenSigResp resp = (CloudMsgGenSigResp)o;
            return JceUtil.equals(this.uid, resp.uid) && JceUtil.equals(this.user_sig, resp.user_sig);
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
        stream.write(this.uid, 0);
        // A null user_sig drops tag 1 from the encoding entirely.
        if (this.user_sig != null) {
            stream.write(this.user_sig, 1);
        }

    }

    public void readFrom(JceInputStream stream) {
        // Both reads are optional. A missing uid tag keeps the field's current value, for example
        // 0L after the no-arg constructor.
        this.uid = stream.read(this.uid, 0, false);
        this.user_sig = stream.readString(1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uid, "uid");
        displayer.display(this.user_sig, "user_sig");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // true separates uid from the signature, and false follows the last field.
        displayer.displaySimple(this.uid, true);
        displayer.displaySimple(this.user_sig, false);
    }
}
