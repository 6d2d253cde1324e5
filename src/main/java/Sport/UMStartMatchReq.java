/*
 * Holds the parameters for starting a match: the user id, a GPS longitude and latitude, an area
 * code string, and the allowed minimum age, maximum age and sex of the matched peer. writeTo puts
 * the seven fields on tags 0 to 6 in declaration order, and readFrom reads them back from the same
 * tags as optional. A sender that omits a numeric tag therefore leaves that field at its prior
 * value. This object travels inside UMStartMatch2Req, whose readFrom decodes it as tag 0.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UMStartMatchReq extends JceStruct implements Cloneable {

    /**
     * 用户uid
     */
     public long uid = 0L;

    /**
     * gps经度
     */
     public double gps_lon = 0;

    /**
     * gps纬度
     */
     public double gps_lat = 0;

    /**
     * 行政区号
     */
     public String adcode = "";

    /**
     * 匹配对象允许的最小年龄
     */
     public long match_min_age = 0L;

    /**
     * 匹配对象允许的最大年龄
     */
     public long match_max_age = 0L;

    /**
     * 匹配对象允许的性别
     */
     public long match_sex = 0L;

    public String className() {
        return "Sport.UMStartMatchReq";
    }

    public String fullClassName() {
        return "Sport.UMStartMatchReq";
    }

    public UMStartMatchReq() {
    }


    /**
     * Arguments follow tag order 0 to 6 and are stored as given, with no range checks.
     */
    public UMStartMatchReq(long uid, double gps_lon, double gps_lat, String adcode, long match_min_age, long match_max_age, long match_sex) {
        this.uid = uid;
        this.gps_lon = gps_lon;
        this.gps_lat = gps_lat;
        this.adcode = adcode;
        this.match_min_age = match_min_age;
        this.match_max_age = match_max_age;
        this.match_sex = match_sex;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public double getGps_lon() {
        return gps_lon;
    }

    public void setGps_lon(double gps_lon) {
        this.gps_lon = gps_lon;
    }

    public double getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(double gps_lat) {
        this.gps_lat = gps_lat;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public long getMatch_min_age() {
        return match_min_age;
    }

    public void setMatch_min_age(long match_min_age) {
        this.match_min_age = match_min_age;
    }

    public long getMatch_max_age() {
        return match_max_age;
    }

    public void setMatch_max_age(long match_max_age) {
        this.match_max_age = match_max_age;
    }

    public long getMatch_sex() {
        return match_sex;
    }

    public void setMatch_sex(long match_sex) {
        this.match_sex = match_sex;
    }

    /**
     * Two requests are equal only when all seven fields compare equal under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (!(o instanceof UMStartMatchReq)) {
            return false;
        }

        UMStartMatchReq t = (UMStartMatchReq) o;
        return (JceUtil.equals(this.uid, t.uid))
                && (JceUtil.equals(this.gps_lon, t.gps_lon))
                && (JceUtil.equals(this.gps_lat, t.gps_lat))
                && (JceUtil.equals(this.adcode, t.adcode))
                && (JceUtil.equals(this.match_min_age, t.match_min_age))
                && (JceUtil.equals(this.match_max_age, t.match_max_age))
                && (JceUtil.equals(this.match_sex, t.match_sex));
    }

    /**
     * Every instance hashes to 0, and a stack trace is printed on each call.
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
            // Makes a shallow field copy. All fields here are primitives or an immutable String,
            // so the clone is independent of the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(uid, 0);
        // Longitude goes on tag 1 and latitude on tag 2. Swapping them here without the same
        // change in readFrom would mix up the coordinates.
        _os.write(gps_lon, 1);
        _os.write(gps_lat, 2);
        // adcode is the only reference field, so it is the only one that can be null; when it is,
        // tag 3 is not written.
        if (null != this.adcode) {
            _os.write(adcode, 3);
        }
        _os.write(match_min_age, 4);
        _os.write(match_max_age, 5);
        _os.write(match_sex, 6);
    }

    public void readFrom(JceInputStream _is) {
        this.uid = (long) _is.read(uid, 0, false);
        this.gps_lon = (double) _is.read(gps_lon, 1, false);
        this.gps_lat = (double) _is.read(gps_lat, 2, false);
        // The string is read with readString rather than read, and no fallback value is passed.
        this.adcode = (String) _is.readString(3, false);
        // The age bounds and the sex are read as longs on tags 4 to 6, matching how writeTo emits
        // them.
        this.match_min_age = (long) _is.read(match_min_age, 4, false);
        this.match_max_age = (long) _is.read(match_max_age, 5, false);
        this.match_sex = (long) _is.read(match_sex, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uid, "uid");
        _ds.display(gps_lon, "gps_lon");
        _ds.display(gps_lat, "gps_lat");
        _ds.display(adcode, "adcode");
        _ds.display(match_min_age, "match_min_age");
        _ds.display(match_max_age, "match_max_age");
        _ds.display(match_sex, "match_sex");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Values are printed without names, in tag order, with a separator after every field
        // except match_sex.
        _ds.displaySimple(uid, true);
        _ds.displaySimple(gps_lon, true);
        _ds.displaySimple(gps_lat, true);
        _ds.displaySimple(adcode, true);
        _ds.displaySimple(match_min_age, true);
        _ds.displaySimple(match_max_age, true);
        _ds.displaySimple(match_sex, false);
    }

}
