/*
 * Holds a user-info request made of a command type, a list of user ids and an avatar image as raw
 * bytes, serialised on JCE tags 0 to 2. The static block at the end fills cache_uids with one Long
 * and cache_picbin with one byte. readFrom hands these to the stream as type templates for the
 * list and the byte array. A null uids or picbin is left out on write.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserBaseInfoReq extends JceStruct implements Cloneable {

    /**
     * 请求命令类型
     */
     public int cmd = 0;

    /**
     * uid
     */
     static ArrayList<Long> cache_uids;
     /**
      * Defaults to null, so tag 1 is not written until a list is set.
      */
     public ArrayList<Long> uids = null;

    /**
     * 头像二进制
     */
     static byte[] cache_picbin;
     public byte[] picbin = null;

    public String className() {
        return "Sport.UserBaseInfoReq";
    }

    public String fullClassName() {
        return "Sport.UserBaseInfoReq";
    }

    public UserBaseInfoReq() {
    }


    public UserBaseInfoReq(int cmd, ArrayList<Long> uids, byte[] picbin) {
        this.cmd = cmd;
        this.uids = uids;
        this.picbin = picbin;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public ArrayList<Long> getUids() {
        return uids;
    }

    public void setUids(ArrayList<Long> uids) {
        this.uids = uids;
    }

    /**
     * Returns the array held by this object itself, so changes the caller makes to it show through
     * here.
     */
    public byte[] getPicbin() {
        return picbin;
    }

    public void setPicbin(byte[] picbin) {
        this.picbin = picbin;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UserBaseInfoReq)) {
            return false;
        }

        UserBaseInfoReq t = (UserBaseInfoReq) o;
        return (JceUtil.equals(this.cmd, t.cmd))
                && (JceUtil.equals(this.uids, t.uids))
                && (JceUtil.equals(this.picbin, t.picbin));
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
            // Makes a shallow copy, so the clone shares the uids list and the picbin array with
            // the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(cmd, 0);
        if (null != this.uids) {
            _os.write(uids, 1);
        }
        if (null != this.picbin) {
            _os.write(picbin, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.cmd = (int) _is.read(cmd, 0, false);
        // cache_uids serves only to tell the stream that the list elements are Long; the cast is
        // unchecked.
        this.uids = (ArrayList<Long>) _is.read(cache_uids, 1, false);
        this.picbin = (byte[]) _is.read(cache_picbin, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(cmd, "cmd");
        _ds.display(uids, "uids");
        _ds.display(picbin, "picbin");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(cmd, true);
        _ds.displaySimple(uids, true);
        _ds.displaySimple(picbin, false);
    }

    static {
        // Runs when the class loads, before any readFrom, so the templates are ready in time. A
        // single element is enough to fix the element type.
        cache_uids = new ArrayList<Long>();
        cache_uids.add(0L);

        cache_picbin = new byte[1];
        cache_picbin[0] = (byte) 0;
    }
}
