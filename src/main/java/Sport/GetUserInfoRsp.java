/*
 * Holds the user profile returned for a lookup: uid, nick, head, the wx_accesstoken string, gender
 * and age. writeTo encodes uid at tag 0, the three strings at tags 3 to 5 only when non-null, and
 * gender and age at tags 6 and 7. readFrom decodes the same tags as optional, and display and
 * displaySimple print all six fields, the token included.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserInfoRsp extends JceStruct implements Cloneable {

    public String className() {
        return "Sport.GetUserInfoRsp";
    }

    public String fullClassName() {
        return "Sport.GetUserInfoRsp";
    }

    public GetUserInfoRsp() {
    }

    /**
     * Stores the six arguments as given; null strings are kept and only change encoding, where
     * they are skipped.
     */
    public GetUserInfoRsp(long uid, String nick, String head, String wx_accesstoken, int gender, int age) {
        this.uid = uid;
        this.nick = nick;
        this.head = head;
        this.wx_accesstoken = wx_accesstoken;
        this.gender = gender;
        this.age = age;
    }

    /**
     * 用户uid
     */
    public long uid = 0L;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 昵称
     */
    public String nick = "";

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * 头像
     */
    public String head = "";

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * 微信token
     */
    public String wx_accesstoken = "";

    public String getWx_accesstoken() {
        return wx_accesstoken;
    }

    public void setWx_accesstoken(String wx_accesstoken) {
        this.wx_accesstoken = wx_accesstoken;
    }

    /**
     * 性别
     */
    public int gender = 0;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Encoded at tag 7 after gender; it starts at 0 and, like the other numbers, is written even
     * when 0.
     */
    public int age = 0;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Equal only when all six fields match, wx_accesstoken included; null or another type gives
     * false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof GetUserInfoRsp))
            return false;
        GetUserInfoRsp t = (GetUserInfoRsp) o;
        return (JceUtil.equals(this.uid, t.uid))
                && (JceUtil.equals(this.nick, t.nick))
                && (JceUtil.equals(this.head, t.head))
                && (JceUtil.equals(this.wx_accesstoken, t.wx_accesstoken))
                && (JceUtil.equals(this.gender, t.gender))
                && (JceUtil.equals(this.age, t.age));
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
     * Tags jump from 0 to 3, so tags 1 and 2 carry nothing in this struct. A new field must not
     * reuse tags 3 to 7, and readFrom has to list the same numbers as this method.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(uid, 0);
        if (null != this.nick) {
            _os.write(nick, 3);
        }
        if (null != this.head) {
            _os.write(head, 4);
        }
        if (null != this.wx_accesstoken) {
            _os.write(wx_accesstoken, 5);
        }
        _os.write(gender, 6);
        _os.write(age, 7);
    }

    /**
     * Every tag is optional; uid, gender and age fall back to their current values when absent, so
     * decoding into a freshly built object leaves them at 0.
     */
    public void readFrom(JceInputStream _is) {
        this.uid = _is.read(uid, 0, false);
        this.nick = _is.readString(3, false);
        this.head = _is.readString(4, false);
        this.wx_accesstoken = _is.readString(5, false);
        this.gender = _is.read(gender, 6, false);
        this.age = _is.read(age, 7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uid, "uid");
        _ds.display(nick, "nick");
        _ds.display(head, "head");
        _ds.display(wx_accesstoken, "wx_accesstoken");
        _ds.display(gender, "gender");
        _ds.display(age, "age");
    }

    /**
     * The boolean is false only for age, the last field printed.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(uid, true);
        _ds.displaySimple(nick, true);
        _ds.displaySimple(head, true);
        _ds.displaySimple(wx_accesstoken, true);
        _ds.displaySimple(gender, true);
        _ds.displaySimple(age, false);
    }

}
