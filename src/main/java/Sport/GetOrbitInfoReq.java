/*
 * A Jce request struct carrying one long orbit id at tag 0, with accessors, equality on that id,
 * cloning and text display.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetOrbitInfoReq extends JceStruct implements Cloneable {
    public long orbit_id;

    public GetOrbitInfoReq() {
        this.orbit_id = 0;
    }

    /**
     * Setting the field to 0 first has no lasting effect, since the argument then overwrites it.
     */
    public GetOrbitInfoReq(long orbit_id) {
        this.orbit_id = 0;
        this.orbit_id = orbit_id;
    }

    public String className() {
        return "Sport.GetOrbitInfoReq";
    }

    public String fullClassName() {
        return "Sport.GetOrbitInfoReq";
    }

    public long getOrbit_id() {
        return this.orbit_id;
    }

    public void setOrbit_id(long orbit_id) {
        this.orbit_id = orbit_id;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetOrbitInfoReq)) {
            return false;
        }
        // Compares only orbit_id; a null argument or one of another type returns false.
        return JceUtil.equals(this.orbit_id, ((GetOrbitInfoReq) o).orbit_id);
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A long field is always written, even when it is 0.
        _os.write(this.orbit_id, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Unlike the optional reads in the other structs shown here, tag 0 is read as required
        // (true), so decoding input that lacks it raises an error instead of keeping the default.
        this.orbit_id = _is.read(this.orbit_id, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.orbit_id, "orbit_id");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.orbit_id, false);
    }
}
