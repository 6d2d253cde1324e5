/*
 * A Jce response struct describing a walk shared by a host and a partner. It holds a list of orbit
 * points, a list of pace entries, a walk summary for each side, each side's figure, nick and sex
 * values, and a walk time. writeTo emits the eleven fields under tags 0 to 10, skipping null
 * lists, structs and strings but always writing the three numbers, and readFrom decodes the same
 * tags as optional. The static cache objects, filled once in the static block, serve as type
 * templates for the list elements and nested structs, and are shared by every instance.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetOrbitInfoRsp extends JceStruct implements Cloneable {
    /**
     * Unlike cache_point_list, this list and the two summary templates are assigned only in the
     * static block at the end of the class.
     */
    static ArrayList<OrbitPace> cache_pace_list;
    /**
     * Created here and given its one template element in the static block. Static initializers run
     * in source order, so the list exists before the block adds to it.
     */
    static ArrayList<OrbitPoint> cache_point_list = new ArrayList<>();
    static WalkSummaryInfo cache_host_info;
    static WalkSummaryInfo cache_partner_info;
    /**
     * Fields default to empty strings, zeros and nulls; the null ones are left out by writeTo.
     */
    public String host_figure = "";
    public WalkSummaryInfo host_info = null;
    public String host_nick = "";
    public int host_sex = 0;
    public ArrayList<OrbitPace> pace_list = null;
    public String partner_figure = "";
    public WalkSummaryInfo partner_info = null;
    public String partner_nick = "";
    public int partner_sex = 0;
    public ArrayList<OrbitPoint> point_list = null;
    public long walk_time = 0;

    public GetOrbitInfoRsp() {
    }

    /**
     * Arguments follow tag order, from point_list at tag 0 to walk_time at tag 10, which differs
     * from the alphabetical order of the field declarations.
     */
    public GetOrbitInfoRsp(ArrayList<OrbitPoint> point_list, ArrayList<OrbitPace> pace_list, WalkSummaryInfo host_info, WalkSummaryInfo partner_info, String host_figure, String host_nick, int host_sex, String partner_figure, String partner_nick, int partner_sex, long walk_time) {
        this.point_list = point_list;
        this.pace_list = pace_list;
        this.host_info = host_info;
        this.partner_info = partner_info;
        this.host_figure = host_figure;
        this.host_nick = host_nick;
        this.host_sex = host_sex;
        this.partner_figure = partner_figure;
        this.partner_nick = partner_nick;
        this.partner_sex = partner_sex;
        this.walk_time = walk_time;
    }

    public String className() {
        return "Sport.GetOrbitInfoRsp";
    }

    public String fullClassName() {
        return "Sport.GetOrbitInfoRsp";
    }

    public ArrayList<OrbitPoint> getPoint_list() {
        return this.point_list;
    }

    public void setPoint_list(ArrayList<OrbitPoint> point_list) {
        this.point_list = point_list;
    }

    public ArrayList<OrbitPace> getPace_list() {
        return this.pace_list;
    }

    public void setPace_list(ArrayList<OrbitPace> pace_list) {
        this.pace_list = pace_list;
    }

    public WalkSummaryInfo getHost_info() {
        return this.host_info;
    }

    public void setHost_info(WalkSummaryInfo host_info) {
        this.host_info = host_info;
    }

    public WalkSummaryInfo getPartner_info() {
        return this.partner_info;
    }

    public void setPartner_info(WalkSummaryInfo partner_info) {
        this.partner_info = partner_info;
    }

    public String getHost_figure() {
        return this.host_figure;
    }

    public void setHost_figure(String host_figure) {
        this.host_figure = host_figure;
    }

    public String getHost_nick() {
        return this.host_nick;
    }

    public void setHost_nick(String host_nick) {
        this.host_nick = host_nick;
    }

    public int getHost_sex() {
        return this.host_sex;
    }

    public void setHost_sex(int host_sex) {
        this.host_sex = host_sex;
    }

    public String getPartner_figure() {
        return this.partner_figure;
    }

    public void setPartner_figure(String partner_figure) {
        this.partner_figure = partner_figure;
    }

    public String getPartner_nick() {
        return this.partner_nick;
    }

    public void setPartner_nick(String partner_nick) {
        this.partner_nick = partner_nick;
    }

    public int getPartner_sex() {
        return this.partner_sex;
    }

    public void setPartner_sex(int partner_sex) {
        this.partner_sex = partner_sex;
    }

    public long getWalk_time() {
        return this.walk_time;
    }

    public void setWalk_time(long walk_time) {
        this.walk_time = walk_time;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetOrbitInfoRsp)) {
            return false;
        }
        GetOrbitInfoRsp rsp = (GetOrbitInfoRsp) o;
        // All eleven fields must match. Lists and nested structs are compared through
        // JceUtil.equals, and a null or foreign argument returns false.
        if (JceUtil.equals(this.point_list, rsp.point_list) && JceUtil.equals(this.pace_list, rsp.pace_list) && JceUtil.equals(this.host_info, rsp.host_info) && JceUtil.equals(this.partner_info, rsp.partner_info) && JceUtil.equals(this.host_figure, rsp.host_figure) && JceUtil.equals(this.host_nick, rsp.host_nick) && JceUtil.equals(this.host_sex, rsp.host_sex) && JceUtil.equals(this.partner_figure, rsp.partner_figure) && JceUtil.equals(this.partner_nick, rsp.partner_nick) && JceUtil.equals(this.partner_sex, rsp.partner_sex) && JceUtil.equals(this.walk_time, rsp.walk_time)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            // Delegates to the superclass; the catch only satisfies the checked exception, since
            // the class declares Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Writes follow rising tag numbers, which readFrom mirrors; changing a tag here without the
     * matching read breaks decoding.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.point_list != null) {
            _os.write(this.point_list, 0);
        }
        if (this.pace_list != null) {
            _os.write(this.pace_list, 1);
        }
        if (this.host_info != null) {
            _os.write(this.host_info, 2);
        }
        if (this.partner_info != null) {
            _os.write(this.partner_info, 3);
        }
        if (this.host_figure != null) {
            _os.write(this.host_figure, 4);
        }
        if (this.host_nick != null) {
            _os.write(this.host_nick, 5);
        }
        // Sex values and walk_time are primitives, so they are always written, even when 0.
        _os.write(this.host_sex, 6);
        if (this.partner_figure != null) {
            _os.write(this.partner_figure, 7);
        }
        if (this.partner_nick != null) {
            _os.write(this.partner_nick, 8);
        }
        _os.write(this.partner_sex, 9);
        _os.write(this.walk_time, 10);
    }

    public void readFrom(JceInputStream _is) {
        // The one-element template lists tell the reader which element type each list holds.
        this.point_list = (ArrayList) _is.read(cache_point_list, 0, false);
        this.pace_list = (ArrayList) _is.read(cache_pace_list, 1, false);
        this.host_info = (WalkSummaryInfo) _is.read(cache_host_info, 2, false);
        this.partner_info = (WalkSummaryInfo) _is.read(cache_partner_info, 3, false);
        this.host_figure = _is.readString(4, false);
        this.host_nick = _is.readString(5, false);
        // Absent numeric tags leave these fields at their current values, since those values are
        // passed in as the fallback.
        this.host_sex = _is.read(this.host_sex, 6, false);
        this.partner_figure = _is.readString(7, false);
        this.partner_nick = _is.readString(8, false);
        this.partner_sex = _is.read(this.partner_sex, 9, false);
        this.walk_time = _is.read(this.walk_time, 10, false);
    }

    /**
     * Labels each field with its name, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.point_list, "point_list");
        _ds.display(this.pace_list, "pace_list");
        _ds.display(this.host_info, "host_info");
        _ds.display(this.partner_info, "partner_info");
        _ds.display(this.host_figure, "host_figure");
        _ds.display(this.host_nick, "host_nick");
        _ds.display(this.host_sex, "host_sex");
        _ds.display(this.partner_figure, "partner_figure");
        _ds.display(this.partner_nick, "partner_nick");
        _ds.display(this.partner_sex, "partner_sex");
        _ds.display(this.walk_time, "walk_time");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.point_list, true);
        _ds.displaySimple(this.pace_list, true);
        _ds.displaySimple(this.host_info, true);
        _ds.displaySimple(this.partner_info, true);
        _ds.displaySimple(this.host_figure, true);
        _ds.displaySimple(this.host_nick, true);
        _ds.displaySimple(this.host_sex, true);
        _ds.displaySimple(this.partner_figure, true);
        _ds.displaySimple(this.partner_nick, true);
        _ds.displaySimple(this.partner_sex, true);
        // walk_time is last, so it passes false and no separator follows it.
        _ds.displaySimple(this.walk_time, false);
    }

    static {
        // Each template list gets exactly one default element, from which the reader learns the
        // element type; the two summary templates are plain default instances.
        OrbitPoint orbitPoint = new OrbitPoint();
        cache_point_list.add(orbitPoint);
        ArrayList<OrbitPace> arrayList = new ArrayList<>();
        cache_pace_list = arrayList;
        OrbitPace orbitPace = new OrbitPace();
        cache_pace_list.add(orbitPace);
        cache_host_info = new WalkSummaryInfo();
        cache_partner_info = new WalkSummaryInfo();
    }
}
