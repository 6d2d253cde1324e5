/*
 * Holds a request carrying a client public key as bytes and a string identifier, and converts it
 * to and from the Jce tagged binary format. writeTo puts public_clientkey under tag 0 and nouin_id
 * under tag 1, and readFrom reads the same tags back, so the two methods must keep matching tag
 * numbers. display and displaySimple print the same two fields in that order, and equals compares
 * both through JceUtil.
 */
package LANRITIX;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WnsCmdLoginNoUinReq extends JceStruct implements Cloneable {

    public String className() {
        return "LANRITIX.WnsCmdLoginNoUinReq";
    }

    public String fullClassName() {
        return "com.tencent.wns.jce.LANRITIX.WnsCmdLoginNoUinReq";
    }

    public WnsCmdLoginNoUinReq() {
    }

    public WnsCmdLoginNoUinReq(byte[] public_clientkey, String nouin_id) {
        this.public_clientkey = public_clientkey;
        this.nouin_id = nouin_id;
    }

    public byte[] getPublic_clientkey() {
        return public_clientkey;
    }

    public void setPublic_clientkey(byte[] public_clientkey) {
        this.public_clientkey = public_clientkey;
    }

    public String getNouin_id() {
        return nouin_id;
    }

    public void setNouin_id(String nouin_id) {
        this.nouin_id = nouin_id;
    }

    public boolean equals(Object o) {
        if (!(o instanceof WnsCmdLoginNoUinReq)) {
            return false;
        }
        WnsCmdLoginNoUinReq t = (WnsCmdLoginNoUinReq) o;
        return (JceUtil.equals(this.public_clientkey, t.public_clientkey))
                && (JceUtil.equals(this.nouin_id, t.nouin_id));
    }

    /**
     * Every instance hashes to 0 and a stack trace is printed on each call, so hash-based
     * collections place all instances in one bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies field references, so the copy shares the same public_clientkey array
     * with the original.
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
        if (null != public_clientkey)
            _os.write(public_clientkey, 0);
        if (null != nouin_id)
            _os.write(nouin_id, 1);
    }

    /**
     * One-element sample array handed to the stream's read so that tag 0 is decoded as a byte
     * array.
     */
    static byte cache_public_clientkey[];
    static {
        cache_public_clientkey = new byte[1];
        cache_public_clientkey[0] = 0;
    }

    public void readFrom(JceInputStream _is) {
        public_clientkey = (byte[]) _is.read(cache_public_clientkey, 0, false);
        nouin_id = _is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(public_clientkey, "public_clientkey");
        _ds.display(nouin_id, "nouin_id");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(public_clientkey, true);
        _ds.displaySimple(nouin_id, false);
    }

    public byte[] public_clientkey = null;
    /**
     * Defaults to the empty string while public_clientkey defaults to null, so a fresh instance
     * writes tag 1 but not tag 0.
     */
    public String nouin_id = "";
}
