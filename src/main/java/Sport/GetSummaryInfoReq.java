/*
 * Names which walk summary to fetch: an orbit id, the two participant uids and a group id. writeTo
 * encodes them under tags 0 to 3 in that order, and readFrom reads the same tags back, treating
 * every one as required. display and displaySimple print the four fields in the same order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSummaryInfoReq extends JceStruct implements Cloneable {

    public String className() {
        return "Sport.GetSummaryInfoReq";
    }

    public String fullClassName() {
        return "Sport.GetSummaryInfoReq";
    }

    public GetSummaryInfoReq() {
    }

    public GetSummaryInfoReq(long orbit_id, long host_uid, long partner_uid, String group_id) {
        this.orbit_id = orbit_id;
        this.host_uid = host_uid;
        this.partner_uid = partner_uid;
        this.group_id = group_id;
    }

    /**
     * 行走id
     */
    public long orbit_id = 0L;

    public long getOrbit_id() {
        return orbit_id;
    }

    public void setOrbit_id(long orbit_id) {
        this.orbit_id = orbit_id;
    }

    /**
     * 自己的uid
     */
    public long host_uid = 0L;

    public long getHost_uid() {
        return host_uid;
    }

    public void setHost_uid(long host_uid) {
        this.host_uid = host_uid;
    }

    /**
     * 对方的uid
     */
    public long partner_uid = 0L;

    public long getPartner_uid() {
        return partner_uid;
    }

    public void setPartner_uid(long partner_uid) {
        this.partner_uid = partner_uid;
    }

    /**
     * 群组id
     */
    public String group_id = "";

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * Two requests match only when orbit_id, both uids and group_id are all equal; null or another
     * type gives false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof GetSummaryInfoReq))
            return false;
        GetSummaryInfoReq t = (GetSummaryInfoReq) o;
        return (JceUtil.equals(this.orbit_id, t.orbit_id))
                && (JceUtil.equals(this.host_uid, t.host_uid))
                && (JceUtil.equals(this.partner_uid, t.partner_uid))
                && (JceUtil.equals(this.group_id, t.group_id));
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
     * group_id is written with no null check, unlike the string fields of the response types, so
     * it must be non-null before encoding; it starts as "" and the constructor and setter accept
     * any value.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(orbit_id, 0);
        _os.write(host_uid, 1);
        _os.write(partner_uid, 2);
        _os.write(group_id, 3);
    }

    /**
     * Every read is marked required, so decoding a stream that lacks any of tags 0 to 3 fails
     * rather than falling back to a default; the numeric reads pass the current value only as the
     * type hint.
     */
    public void readFrom(JceInputStream _is) {
        this.orbit_id = _is.read(orbit_id, 0, true);
        this.host_uid = _is.read(host_uid, 1, true);
        this.partner_uid = _is.read(partner_uid, 2, true);
        this.group_id = _is.readString(3, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(orbit_id, "orbit_id");
        _ds.display(host_uid, "host_uid");
        _ds.display(partner_uid, "partner_uid");
        _ds.display(group_id, "group_id");
    }

    /**
     * Only group_id, the last field, is passed false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(orbit_id, true);
        _ds.displaySimple(host_uid, true);
        _ds.displaySimple(partner_uid, true);
        _ds.displaySimple(group_id, false);
    }

}
