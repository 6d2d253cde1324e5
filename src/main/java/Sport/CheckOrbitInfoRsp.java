/*
 * Reply to a track query: an int is_walking flag, an optional OrbitOverview summary and two long
 * counters, under tags 0 to 3. writeTo writes the tags in order and skips only a null orbit_info.
 * readFrom reads the same four tags back, all optional, and uses the static OrbitOverview sample
 * to decode tag 1. equals compares all four fields, including the nested struct through
 * JceUtil.equals.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckOrbitInfoRsp extends JceStruct implements Cloneable {

    public int is_walking;
    public OrbitOverview orbit_info;
    public long cur_step;
    public long cur_km;

    public CheckOrbitInfoRsp() {
        this.is_walking = 0;
        this.orbit_info = null;
        this.cur_step = 0L;
        this.cur_km = 0L;
    }

    public CheckOrbitInfoRsp(int is_walking, OrbitOverview orbit_info, long cur_step, long cur_km) {
        this.is_walking = is_walking;
        this.orbit_info = orbit_info;
        this.cur_step = cur_step;
        this.cur_km = cur_km;
    }

    public String className() {
        return "Sport.CheckOrbitInfoRsp";
    }

    public String fullClassName() {
        return "Sport.CheckOrbitInfoRsp";
    }

    public int getIs_walking() {
        return this.is_walking;
    }

    public void setIs_walking(int is_walking) {
        this.is_walking = is_walking;
    }

    public OrbitOverview getOrbit_info() {
        return this.orbit_info;
    }

    public void setOrbit_info(OrbitOverview orbit_info) {
        this.orbit_info = orbit_info;
    }

    public long getCur_step() {
        return this.cur_step;
    }

    public void setCur_step(long cur_step) {
        this.cur_step = cur_step;
    }

    public long getCur_km() {
        return this.cur_km;
    }

    public void setCur_km(long cur_km) {
        this.cur_km = cur_km;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CheckOrbitInfoRsp)) {
            return false;
        } else {
            CheckOrbitInfoRsp rsp = (CheckOrbitInfoRsp)o;
            return JceUtil.equals(this.is_walking, rsp.is_walking) && JceUtil.equals(this.orbit_info, rsp.orbit_info) && JceUtil.equals(this.cur_step, rsp.cur_step) && JceUtil.equals(this.cur_km, rsp.cur_km);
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

    /**
     * super.clone makes a shallow copy, so the clone and the original share the same OrbitOverview
     * object, and changing its fields through one shows in the other.
     */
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
        stream.write(this.is_walking, 0);
        // A null summary is omitted, so only tags 0, 2 and 3 are encoded. The reader copes because
        // every tag is optional.
        if (this.orbit_info != null) {
            stream.write(this.orbit_info, 1);
        }

        stream.write(this.cur_step, 2);
        stream.write(this.cur_km, 3);
    }

    /**
     * Sample created in the static block at the end of the class. readFrom hands it to the JCE
     * reader as the type template for tag 1, so the nested struct decodes as an OrbitOverview.
     */
    static OrbitOverview cache_orbit_info;

    public void readFrom(JceInputStream stream) {
        // Each primitive read passes the current value as its fallback, so absent tags leave the
        // constructor defaults (0 and 0L) in place.
        this.is_walking = stream.read(this.is_walking, 0, false);
        this.orbit_info = (OrbitOverview)stream.read(cache_orbit_info, 1, false);
        this.cur_step = stream.read(this.cur_step, 2, false);
        this.cur_km = stream.read(this.cur_km, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.is_walking, "is_walking");
        displayer.display(this.orbit_info, "orbit_info");
        displayer.display(this.cur_step, "cur_step");
        displayer.display(this.cur_km, "cur_km");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.is_walking, true);
        displayer.displaySimple(this.orbit_info, true);
        displayer.displaySimple(this.cur_step, true);
        // Each field but the last passes true so the values are separated. cur_km, the last one,
        // passes false.
        displayer.displaySimple(this.cur_km, false);
    }

    static {
        cache_orbit_info = new OrbitOverview();
    }
}
