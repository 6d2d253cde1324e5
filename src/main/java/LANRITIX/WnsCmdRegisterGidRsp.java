/*
 * Holds a registration response of an int status and a string gid, and converts it to and from the
 * Jce tagged binary format under tags 0 and 1. writeTo, readFrom, equals and both display methods
 * all handle isRegister first and gid second.
 */
package LANRITIX;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WnsCmdRegisterGidRsp extends JceStruct implements Cloneable {

    public String className() {
        return "LANRITIX.WnsCmdRegisterGidRsp";
    }

    public String fullClassName() {
        return "LANRITIX.WnsCmdRegisterGidRsp";
    }

    public WnsCmdRegisterGidRsp() {
    }

    public WnsCmdRegisterGidRsp(int isRegister, String gid) {
        this.isRegister = isRegister;
        this.gid = gid;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public boolean equals(Object o) {
        if (!(o instanceof WnsCmdRegisterGidRsp)) {
            return false;
        }
        WnsCmdRegisterGidRsp t = (WnsCmdRegisterGidRsp) o;
        return (JceUtil.equals(this.isRegister, t.isRegister)) && (JceUtil.equals(this.gid, t.gid));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy through Object.clone: the clone holds the same gid reference as the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // isRegister is written on every call, so its default of -1 reaches the output when
        // nothing has set it.
        _os.write(isRegister, 0);
        if (null != gid)
            _os.write(gid, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Passing isRegister itself selects the int overload of read.
        isRegister = _is.read(isRegister, 0, false);
        gid = _is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(isRegister, "isRegister");
        _ds.display(gid, "gid");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(isRegister, true);
        _ds.displaySimple(gid, false);
    }

    /**
     * Starts at -1, not 0, while gid starts as the empty string; a fresh instance's writeTo writes
     * both.
     */
    public int isRegister = -1;
    public String gid = "";
}
