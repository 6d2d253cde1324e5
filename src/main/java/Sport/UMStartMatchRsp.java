/*
 * Holds the outcome of a match attempt: a result code, the peer user id as a number and as a
 * string, and a nested CheckOrbitInfoRsp with orbit parameters. writeTo emits tags 0 to 3 and
 * skips the string and the nested struct when they are null. readFrom reads every tag as optional,
 * using cache_orbit_info as the type template for tag 3. The numeric and string forms of the peer
 * id are held separately, and nothing here keeps them in step.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UMStartMatchRsp extends JceStruct implements Cloneable {

    /**
     * 匹配结果错误码
     */
     public long match_result = 0L;

    /**
     * 匹配成功的对端用户id
     */
     public long match_uid = 0L;

    /**
     * 匹配成功的对端用户id为字符串
     */
     public String match_uid_string = "";

    /**
     * 轨道参数
     */
     static CheckOrbitInfoRsp cache_orbit_info = new CheckOrbitInfoRsp();
     /**
      * Starts null, so a default response carries no tag 3 until orbit data is set.
      */
     public CheckOrbitInfoRsp orbit_info = null;

    public String className() {
        return "Sport.UMStartMatchRsp";
    }

    public String fullClassName() {
        return "Sport.UMStartMatchRsp";
    }

    public UMStartMatchRsp() {
    }


    public UMStartMatchRsp(long match_result, long match_uid, String match_uid_string, CheckOrbitInfoRsp orbit_info) {
        this.match_result = match_result;
        this.match_uid = match_uid;
        this.match_uid_string = match_uid_string;
        this.orbit_info = orbit_info;
    }

    public long getMatch_result() {
        return match_result;
    }

    public void setMatch_result(long match_result) {
        this.match_result = match_result;
    }

    public long getMatch_uid() {
        return match_uid;
    }

    public void setMatch_uid(long match_uid) {
        this.match_uid = match_uid;
    }

    public String getMatch_uid_string() {
        return match_uid_string;
    }

    public void setMatch_uid_string(String match_uid_string) {
        this.match_uid_string = match_uid_string;
    }

    public CheckOrbitInfoRsp getOrbit_info() {
        return orbit_info;
    }

    public void setOrbit_info(CheckOrbitInfoRsp orbit_info) {
        this.orbit_info = orbit_info;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UMStartMatchRsp)) {
            return false;
        }

        UMStartMatchRsp t = (UMStartMatchRsp) o;
        return (JceUtil.equals(this.match_result, t.match_result))
                && (JceUtil.equals(this.match_uid, t.match_uid))
                && (JceUtil.equals(this.match_uid_string, t.match_uid_string))
                && (JceUtil.equals(this.orbit_info, t.orbit_info));
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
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
            // Makes a shallow copy, so the clone and the original share one orbit_info object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(match_result, 0);
        _os.write(match_uid, 1);
        // Each reference field is guarded on its own, so a response may carry tag 3 without tag 2,
        // or tag 2 without tag 3.
        if (null != this.match_uid_string) {
            _os.write(match_uid_string, 2);
        }
        if (null != orbit_info) {
            _os.write(orbit_info, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.match_result = (long) _is.read(match_result, 0, false);
        this.match_uid = (long) _is.read(match_uid, 1, false);
        this.match_uid_string = (String) _is.readString(2, false);
        // cache_orbit_info is passed so the stream decodes tag 3 as a CheckOrbitInfoRsp.
        this.orbit_info = (CheckOrbitInfoRsp) _is.read(cache_orbit_info, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(match_result, "match_result");
        _ds.display(match_uid, "match_uid");
        _ds.display(match_uid_string, "match_uid_string");
        _ds.display(orbit_info, "orbit_info");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(match_result, true);
        _ds.displaySimple(match_uid, true);
        _ds.displaySimple(match_uid_string, true);
        // orbit_info is printed last, so it alone passes false and gets no trailing separator.
        _ds.displaySimple(orbit_info, false);
    }

}
