/*
 * Carries a paging request for one user's orbit list in JCE form. Callers set host_uid, offset and
 * limit, writeTo encodes them under tags 0, 1 and 2, and readFrom decodes the same tags back into
 * the fields. The display methods print the same three fields, in tag order, as text.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetOrbitListReq extends JceStruct implements Cloneable {

    public String className() {
        return "Sport.GetOrbitListReq";
    }

    public String fullClassName() {
        return "Sport.GetOrbitListReq";
    }

    public GetOrbitListReq() {
    }

    public GetOrbitListReq(long host_uid, int offset, int limit) {
        this.host_uid = host_uid;
        this.offset = offset;
        this.limit = limit;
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
     * 从什么位置取，用于分页
     */
    public int offset = 0;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 一共取多少条
     */
    public int limit = 0;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Two requests are equal only when host_uid, offset and limit all match; null or any other
     * type gives false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof GetOrbitListReq))
            return false;
        GetOrbitListReq t = (GetOrbitListReq) o;
        return (JceUtil.equals(this.host_uid, t.host_uid))
                && (JceUtil.equals(this.offset, t.offset))
                && (JceUtil.equals(this.limit, t.limit));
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
     * All three fields are written every time, zeros included, since primitives cannot be null;
     * the tag numbers here must match those in readFrom for a round trip to restore each field.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(host_uid, 0);
        _os.write(offset, 1);
        _os.write(limit, 2);
    }

    /**
     * Each read passes the current field value as the fallback. host_uid is optional, so a missing
     * tag 0 leaves it as it was, while offset and limit are marked required, so a stream lacking
     * tag 1 or 2 fails to decode.
     */
    public void readFrom(JceInputStream _is) {
        this.host_uid = _is.read(host_uid, 0, false);
        this.offset = _is.read(offset, 1, true);
        this.limit = _is.read(limit, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(host_uid, "host_uid");
        _ds.display(offset, "offset");
        _ds.display(limit, "limit");
    }

    /**
     * The boolean is true for every field except limit, the last one printed.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(host_uid, true);
        _ds.displaySimple(offset, true);
        _ds.displaySimple(limit, false);
    }
}
