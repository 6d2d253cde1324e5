/*
 * Response struct for a token refresh: openid, access token, a token_expire_time number and a
 * refresh token, at JCE tags 0 to 3 in that order. writeTo and readFrom use the same tags. The
 * three strings are written only when non-null, while the number is always written. display,
 * displaySimple and equals cover all four fields in tag order, and clone gives a shallow copy.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RefreshWxTokenRsp extends JceStruct implements Cloneable {
    public String accesstoken = "";
    public String openid = "";
    public String refreshtoken = "";
    /**
     * A plain long starting at 0; this class does not fix its unit.
     */
    public long token_expire_time = 0;

    public RefreshWxTokenRsp() {
    }

    /**
     * Argument order (openid, accesstoken, token_expire_time, refreshtoken) follows tag order 0 to
     * 3, not the order in which the fields are declared.
     */
    public RefreshWxTokenRsp(String openid, String accesstoken, long token_expire_time, String refreshtoken) {
        this.openid = openid;
        this.accesstoken = accesstoken;
        this.token_expire_time = token_expire_time;
        this.refreshtoken = refreshtoken;
    }

    public String className() {
        return "Sport.RefreshWxTokenRsp";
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
        jceDisplayer.display(this.accesstoken, "accesstoken");
        jceDisplayer.display(this.token_expire_time, "token_expire_time");
        jceDisplayer.display(this.refreshtoken, "refreshtoken");
    }

    /**
     * Each value asks for a trailing separator except refreshtoken, the last, which passes false.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.openid, true);
        jceDisplayer.displaySimple(this.accesstoken, true);
        jceDisplayer.displaySimple(this.token_expire_time, true);
        jceDisplayer.displaySimple(this.refreshtoken, false);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof RefreshWxTokenRsp)) {
            return false;
        }
        RefreshWxTokenRsp refreshWxTokenRsp = (RefreshWxTokenRsp) obj;
        // All four fields must match through JceUtil.equals. Any argument that is not a
        // RefreshWxTokenRsp, including null, returns false.
        if (JceUtil.equals(this.openid, refreshWxTokenRsp.openid) && JceUtil.equals(this.accesstoken, refreshWxTokenRsp.accesstoken) && JceUtil.equals(this.token_expire_time, refreshWxTokenRsp.token_expire_time) && JceUtil.equals(this.refreshtoken, refreshWxTokenRsp.refreshtoken)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "Sport.RefreshWxTokenRsp";
    }

    public String getAccesstoken() {
        return this.accesstoken;
    }

    public String getOpenid() {
        return this.openid;
    }

    public String getRefreshtoken() {
        return this.refreshtoken;
    }

    public long getToken_expire_time() {
        return this.token_expire_time;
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
     * token_expire_time falls back to its current value when tag 2 is absent. The three strings
     * are read through readString as optional tags, with no fallback value passed.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.openid = jceInputStream.readString(0, false);
        this.accesstoken = jceInputStream.readString(1, false);
        this.token_expire_time = jceInputStream.read(this.token_expire_time, 2, false);
        this.refreshtoken = jceInputStream.readString(3, false);
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefreshtoken(String refreshtoken) {
        this.refreshtoken = refreshtoken;
    }

    public void setToken_expire_time(long token_expire_time) {
        this.token_expire_time = token_expire_time;
    }

    /**
     * A null string drops its tag. Tag 2 is always emitted, so a reader always receives an expiry
     * value, which is 0 if it was never set.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.openid != null) {
            jceOutputStream.write(this.openid, 0);
        }
        if (this.accesstoken != null) {
            jceOutputStream.write(this.accesstoken, 1);
        }
        jceOutputStream.write(this.token_expire_time, 2);
        if (this.refreshtoken != null) {
            jceOutputStream.write(this.refreshtoken, 3);
        }
    }
}
