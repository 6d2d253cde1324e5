/*
 * Request struct carrying an openid and a refresh token as JCE strings at tags 0 and 1. writeTo
 * sends each string only when it is non-null, and readFrom reads both as optional, so the two
 * methods must share the tag numbers. display, displaySimple and equals cover both fields, and
 * clone gives a shallow copy.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RefreshWxTokenReq extends JceStruct implements Cloneable {
    public String openid = "";
    public String refreshtoken = "";

    public RefreshWxTokenReq() {
    }

    /**
     * Values are stored as given; passing null makes writeTo omit that tag.
     */
    public RefreshWxTokenReq(String openid, String refreshtoken) {
        this.openid = openid;
        this.refreshtoken = refreshtoken;
    }

    public String className() {
        return "Sport.RefreshWxTokenReq";
    }

    /**
     * Shallow copy through Object.clone; the clone refers to the same string objects.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.openid, "openid");
        jceDisplayer.display(this.refreshtoken, "refreshtoken");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.openid, true);
        jceDisplayer.displaySimple(this.refreshtoken, false);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof RefreshWxTokenReq)) {
            return false;
        }
        RefreshWxTokenReq refreshWxTokenReq = (RefreshWxTokenReq) obj;
        // Returns true only when both strings match through JceUtil.equals. Any argument that is
        // not a RefreshWxTokenReq, null included, returns false.
        if (JceUtil.equals(this.openid, refreshWxTokenReq.openid) && JceUtil.equals(this.refreshtoken, refreshWxTokenReq.refreshtoken)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "Sport.RefreshWxTokenReq";
    }

    public String getOpenid() {
        return this.openid;
    }

    public String getRefreshtoken() {
        return this.refreshtoken;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances share one hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Both strings are read through readString as optional tags 0 and 1, with no fallback value
     * passed, so the result of each comes from the stream call.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.openid = jceInputStream.readString(0, false);
        this.refreshtoken = jceInputStream.readString(1, false);
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefreshtoken(String refreshtoken) {
        this.refreshtoken = refreshtoken;
    }

    /**
     * Each null string is left out, so the reader sees that tag as absent; the tag numbers must
     * match readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.openid != null) {
            jceOutputStream.write(this.openid, 0);
        }
        if (this.refreshtoken != null) {
            jceOutputStream.write(this.refreshtoken, 1);
        }
    }
}
