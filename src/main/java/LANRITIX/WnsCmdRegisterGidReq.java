/*
 * Holds a registration request of three strings, username, nickname and logoid, and converts it to
 * and from the Jce tagged binary format. writeTo and readFrom both use tags 0, 1 and 2 in that
 * field order, so a field added later needs the same new tag in both methods. equals compares all
 * three strings, and display and displaySimple print them in the same order.
 */
package LANRITIX;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WnsCmdRegisterGidReq extends JceStruct implements Cloneable {

    public String className() {
        return "LANRITIX.WnsCmdRegisterGidReq";
    }

    public String fullClassName() {
        return "LANRITIX.WnsCmdRegisterGidReq";
    }

    public WnsCmdRegisterGidReq() {
    }

    public WnsCmdRegisterGidReq(String username, String nickname, String logoid) {
        this.username = username;
        this.nickname = nickname;
        this.logoid = logoid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogoid() {
        return logoid;
    }

    public void setLogoid(String logoid) {
        this.logoid = logoid;
    }

    public boolean equals(Object o) {
        if (!(o instanceof WnsCmdRegisterGidReq)) {
            return false;
        }
        WnsCmdRegisterGidReq t = (WnsCmdRegisterGidReq) o;
        return (JceUtil.equals(this.username, t.username)) && (JceUtil.equals(this.nickname, t.nickname))
                && (JceUtil.equals(this.logoid, t.logoid));
    }

    /**
     * Always returns 0 after printing a stack trace, so equal and unequal instances share one hash
     * value.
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * A field set to null through its setter or constructor is left out of the output instead of
     * being written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != username)
            _os.write(username, 0);
        if (null != nickname)
            _os.write(nickname, 1);
        if (null != logoid)
            _os.write(logoid, 2);
    }

    /**
     * The false flag marks each of the three tags as not required.
     */
    public void readFrom(JceInputStream _is) {
        username = _is.readString(0, false);
        nickname = _is.readString(1, false);
        logoid = _is.readString(2, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(username, "username");
        _ds.display(nickname, "nickname");
        _ds.display(logoid, "logoid");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(username, true);
        _ds.displaySimple(nickname, true);
        _ds.displaySimple(logoid, false);
    }

    /**
     * All three default to the empty string, so a fresh instance writes all three tags.
     */
    public String username = "";
    public String nickname = "";
    public String logoid = "";
}
