/*
 * Carries the summary of one walk: its start time and duration, one WalkSummaryInfo for each side,
 * and a sticker count. writeTo encodes the fields under tags 0 to 4, leaving out the two nested
 * structs when they are null, and readFrom decodes every tag as optional. Two static prototype
 * instances let the stream decode the nested structs, and the display methods walk the same five
 * fields in tag order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSummaryInfoRsp extends JceStruct implements Cloneable {

    public String className() {
        return "Sport.GetSummaryInfoRsp";
    }

    public String fullClassName() {
        return "Sport.GetSummaryInfoRsp";
    }

    public GetSummaryInfoRsp() {
    }

    public GetSummaryInfoRsp(long start_time, long walk_time, WalkSummaryInfo host_info, WalkSummaryInfo partner_info, int tag_count) {
        this.start_time = start_time;
        this.walk_time = walk_time;
        this.host_info = host_info;
        this.partner_info = partner_info;
        this.tag_count = tag_count;
    }

    /**
     * 开始时间
     */
    public long start_time = 0L;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    /**
     * 行走时长
     */
    public long walk_time = 0L;

    public long getWalk_time() {
        return walk_time;
    }

    public void setWalk_time(long walk_time) {
        this.walk_time = walk_time;
    }

    /**
     * 本人信息
     */
    public WalkSummaryInfo host_info = null;

    public WalkSummaryInfo getHost_info() {
        return host_info;
    }

    public void setHost_info(WalkSummaryInfo host_info) {
        this.host_info = host_info;
    }

    /**
     * 对方信息
     */
    public WalkSummaryInfo partner_info = null;

    public WalkSummaryInfo getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(WalkSummaryInfo partner_info) {
        this.partner_info = partner_info;
    }

    /**
     * 贴纸数量
     */
    public int tag_count = 0;

    public int getTag_count() {
        return tag_count;
    }

    public void setTag_count(int tag_count) {
        this.tag_count = tag_count;
    }

    /**
     * Equal only when all five fields match; the nested structs are handed to JceUtil.equals in
     * the same way as the numeric fields, and null or another type gives false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof GetSummaryInfoRsp))
            return false;
        GetSummaryInfoRsp t = (GetSummaryInfoRsp) o;
        return (JceUtil.equals(this.start_time, t.start_time))
                && (JceUtil.equals(this.walk_time, t.walk_time))
                && (JceUtil.equals(this.host_info, t.host_info))
                && (JceUtil.equals(this.partner_info, t.partner_info))
                && (JceUtil.equals(this.tag_count, t.tag_count));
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
     * start_time, walk_time and tag_count are always written, while host_info and partner_info are
     * written only when non-null, so tags 2 and 3 may be absent from the output.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(start_time, 0);
        _os.write(walk_time, 1);
        if (null != this.host_info) {
            _os.write(host_info, 2);
        }
        if (null != this.partner_info) {
            _os.write(partner_info, 3);
        }
        _os.write(tag_count, 4);
    }

    /**
     * Static prototype used only by readFrom, so the stream knows to decode tag 2 as a
     * WalkSummaryInfo; one instance is shared by every GetSummaryInfoRsp.
     */
    static WalkSummaryInfo cache_host_info;

    static {
        cache_host_info = new WalkSummaryInfo();
    }

    /**
     * Separate prototype for tag 3, built the same way as cache_host_info.
     */
    static WalkSummaryInfo cache_partner_info;

    static {
        cache_partner_info = new WalkSummaryInfo();
    }

    /**
     * All five tags are optional; a missing time or count keeps the current field value, which is
     * passed in as the fallback, so a reply holding only tags 0 and 4 still decodes.
     */
    public void readFrom(JceInputStream _is) {
        this.start_time = _is.read(start_time, 0, false);
        this.walk_time = _is.read(walk_time, 1, false);
        this.host_info = (WalkSummaryInfo) _is.read(cache_host_info, 2, false);
        this.partner_info = (WalkSummaryInfo) _is.read(cache_partner_info, 3, false);
        this.tag_count = _is.read(tag_count, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(start_time, "start_time");
        _ds.display(walk_time, "walk_time");
        _ds.display(host_info, "host_info");
        _ds.display(partner_info, "partner_info");
        _ds.display(tag_count, "tag_count");
    }

    /**
     * Every field is passed true except tag_count, the last one printed.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(start_time, true);
        _ds.displaySimple(walk_time, true);
        _ds.displaySimple(host_info, true);
        _ds.displaySimple(partner_info, true);
        _ds.displaySimple(tag_count, false);
    }

}
