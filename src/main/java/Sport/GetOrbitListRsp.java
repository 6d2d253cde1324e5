/*
 * Holds the reply to an orbit-list request: the host's figure and nick strings plus a list of
 * OrbitListInfo entries. writeTo emits each field under tags 0 to 2 only when it is non-null, and
 * readFrom decodes all three as optional. The static cache_orbit_list gives the decoder the
 * element type of the list, and the display methods print the fields in tag order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetOrbitListRsp extends JceStruct implements Cloneable {

    public String className() {
        return "Sport.GetOrbitListRsp";
    }

    public String fullClassName() {
        return "Sport.GetOrbitListRsp";
    }

    public GetOrbitListRsp() {
    }

    public GetOrbitListRsp(String host_figure, String host_nick, ArrayList<OrbitListInfo> orbit_list) {
        this.host_figure = host_figure;
        this.host_nick = host_nick;
        this.orbit_list = orbit_list;
    }

    /**
     * 用户头像
     */
    public String host_figure = "";

    public String getHost_figure() {
        return host_figure;
    }

    public void setHost_figure(String host_figure) {
        this.host_figure = host_figure;
    }

    /**
     * 用户昵称
     */
    public String host_nick = "";

    public String getHost_nick() {
        return host_nick;
    }

    public void setHost_nick(String host_nick) {
        this.host_nick = host_nick;
    }

    /**
     * 轨迹列表
     */
    public ArrayList<OrbitListInfo> orbit_list = null;

    /**
     * orbit_list starts as null rather than an empty list, so a freshly built response sends no
     * tag 2 until a list is set.
     */
    public ArrayList<OrbitListInfo> getOrbit_list() {
        return orbit_list;
    }

    public void setOrbit_list(ArrayList<OrbitListInfo> orbit_list) {
        this.orbit_list = orbit_list;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetOrbitListRsp))
            return false;
        GetOrbitListRsp t = (GetOrbitListRsp) o;
        return (JceUtil.equals(this.host_figure, t.host_figure))
                && (JceUtil.equals(this.host_nick, t.host_nick))
                && (JceUtil.equals(this.orbit_list, t.orbit_list));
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
     * Each field is skipped when null instead of being written, so a receiver sees that tag absent
     * rather than an empty value; the strings start as "" and are only null if set that way.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.host_figure) {
            _os.write(host_figure, 0);
        }
        if (null != this.host_nick) {
            _os.write(host_nick, 1);
        }
        if (null != this.orbit_list) {
            _os.write(orbit_list, 2);
        }
    }

    /**
     * Shared static prototype list holding one default OrbitListInfo, built once in the static
     * block below; readFrom hands it to the stream so the decoder knows what type each list
     * element has, so it needs to keep that one element.
     */
    static ArrayList<OrbitListInfo> cache_orbit_list;

    static {
        cache_orbit_list = new ArrayList<OrbitListInfo>();
        cache_orbit_list.add(new OrbitListInfo());
    }

    public void readFrom(JceInputStream _is) {
        this.host_figure = _is.readString(0, false);
        this.host_nick = _is.readString(1, false);
        // All three tags are optional here, so a reply carrying only some of them still decodes;
        // the cast is unchecked and the element type comes from the prototype list.
        this.orbit_list = (ArrayList<OrbitListInfo>) _is.read(cache_orbit_list, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(host_figure, "host_figure");
        _ds.display(host_nick, "host_nick");
        _ds.display(orbit_list, "orbit_list");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(host_figure, true);
        _ds.displaySimple(host_nick, true);
        _ds.displaySimple(orbit_list, false);
    }

}
