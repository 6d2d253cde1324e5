/*
 * Holds a response carrying a server public key and two numeric identifiers, an int and a long,
 * and converts it to and from the Jce tagged binary format. writeTo, readFrom and both display
 * methods handle tags 0, 1 and 2 in the same field order, and equals compares all three fields.
 */
package LANRITIX;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WnsCmdLoginNoUinRsp extends JceStruct implements Cloneable {

    public String className() {
        return "LANRITIX.WnsCmdLoginNoUinRsp";
    }

    public String fullClassName() {
        return "LANRITIX.WnsCmdLoginNoUinRsp";
    }

    public WnsCmdLoginNoUinRsp() {
    }

    public WnsCmdLoginNoUinRsp(byte[] public_serverkey, int uin_id, long uin_id_ex) {
        this.public_serverkey = public_serverkey;
        this.uin_id = uin_id;
        this.uin_id_ex = uin_id_ex;
    }

    public boolean equals(Object o) {
        if (!(o instanceof WnsCmdLoginNoUinRsp)) {
            return false;
        }
        WnsCmdLoginNoUinRsp t = (WnsCmdLoginNoUinRsp) o;
        return (JceUtil.equals(this.public_serverkey, t.public_serverkey))
                && (JceUtil.equals(this.uin_id, t.uin_id)) && (JceUtil.equals(this.uin_id_ex, t.uin_id_ex));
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
     * Shallow copy through Object.clone: the clone shares the public_serverkey array with the
     * original.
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

    /**
     * uin_id and uin_id_ex are written on every call, even when 0, while the key under tag 0 is
     * skipped when null.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != public_serverkey)
            _os.write(public_serverkey, 0);
        _os.write(uin_id, 1);
        _os.write(uin_id_ex, 2);
    }

    /**
     * One-element sample array that tells the stream to decode tag 0 as a byte array.
     */
    static byte cache_public_serverkey[];
    static {
        cache_public_serverkey = new byte[1];
        cache_public_serverkey[0] = 0;
    }

    public void readFrom(JceInputStream _is) {
        public_serverkey = (byte[]) _is.read(cache_public_serverkey, 0, false);
        // Passing the current field value selects the int or long overload of read; false marks
        // each tag as not required.
        uin_id = _is.read(uin_id, 1, false);
        uin_id_ex = _is.read(uin_id_ex, 2, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(public_serverkey, "public_serverkey");
        _ds.display(uin_id, "uin_id");
        _ds.display(uin_id_ex, "uin_id_ex");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(public_serverkey, true);
        // The boolean is true after every field except the last one.
        _ds.displaySimple(uin_id, true);
        _ds.displaySimple(uin_id_ex, false);
    }

    public byte[] public_serverkey = null;
    public int uin_id = 0;
    public long uin_id_ex = 0L;
}
