/*
 * Carries the login details used to look up a user: an int login type and the three strings
 * openid, accesstoken and wns_uid. writeTo always encodes type at tag 0 and each string at tags 1
 * to 3 only when non-null. readFrom decodes all four as optional, so a request carrying only some
 * of them still decodes.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserInfoReq extends JceStruct implements Cloneable {

    public String className() {
        return "Sport.GetUserInfoReq";
    }

    public String fullClassName() {
        return "Sport.GetUserInfoReq";
    }

    public GetUserInfoReq() {
    }

    /**
     * Arguments go straight into the fields with no checks, so nulls are accepted and later left
     * out of the encoded form.
     */
    public GetUserInfoReq(int type, String openid, String accesstoken, String wns_uid) {
        this.type = type;
        this.openid = openid;
        this.accesstoken = accesstoken;
        this.wns_uid = wns_uid;
    }

    /**
     * 登录类型
     */
    public int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Written at tag 1 only when non-null; it starts as "", so a default-built request still sends
     * the tag.
     */
    public String openid = "";

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Written at tag 2 under the same null rule as openid.
     */
    public String accesstoken = "";

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    /**
     * Written at tag 3 under the same null rule as openid.
     */
    public String wns_uid = "";

    public String getWns_uid() {
        return wns_uid;
    }

    public void setWns_uid(String wns_uid) {
        this.wns_uid = wns_uid;
    }

    /**
     * Compares the login type and all three strings; a null or non-GetUserInfoReq argument gives
     * false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof GetUserInfoReq))
            return false;
        GetUserInfoReq t = (GetUserInfoReq) o;
        return (JceUtil.equals(this.type, t.type))
                && (JceUtil.equals(this.openid, t.openid))
                && (JceUtil.equals(this.accesstoken, t.accesstoken))
                && (JceUtil.equals(this.wns_uid, t.wns_uid));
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
            assert (false);
        }
        return o;
    }

    /**
     * The string tags follow declaration order: 1 for openid, 2 for accesstoken and 3 for wns_uid.
     * readFrom must use the same numbers for a round trip to restore each field.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        if (null != this.openid) {
            _os.write(openid, 1);
        }
        if (null != this.accesstoken) {
            _os.write(accesstoken, 2);
        }
        if (null != this.wns_uid) {
            _os.write(wns_uid, 3);
        }
    }

    /**
     * type gets its current value as the fallback when tag 0 is absent; the three strings are read
     * with no default argument.
     */
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(type, 0, false);
        this.openid = _is.readString(1, false);
        this.accesstoken = _is.readString(2, false);
        this.wns_uid = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(openid, "openid");
        _ds.display(accesstoken, "accesstoken");
        _ds.display(wns_uid, "wns_uid");
    }

    /**
     * The flag is true for the first three fields and false only for wns_uid, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(type, true);
        _ds.displaySimple(openid, true);
        _ds.displaySimple(accesstoken, true);
        _ds.displaySimple(wns_uid, false);
    }
}
