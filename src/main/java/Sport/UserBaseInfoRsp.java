/*
 * Holds the reply to a user-info request: an error code and message, a list of UserInfo records,
 * and an avatar path or URL, mapped to JCE tags 0 to 3. writeTo skips any null reference field,
 * and readFrom reads each tag as optional. cache_userRspList serves as the template that tells the
 * stream the list holds UserInfo structs. The static block at the end builds that template with
 * one default UserInfo.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserBaseInfoRsp extends JceStruct implements Cloneable {

    /**
     * 错误码
     */
     public int code = 0;

    /**
     * 错误信息
     */
     public String errmsg = "";

    /**
     * 返回的用户信息
     */
     static ArrayList<UserInfo> cache_userRspList;
     /**
      * Null until set. The two string fields default to empty strings instead, so they are written
      * unless cleared to null.
      */
     public ArrayList<UserInfo> userRspList = null;

    /**
     * 返回的头像path或者URL
     */
     public String picurl = "";

    public String className() {
        return "Sport.UserBaseInfoRsp";
    }

    public String fullClassName() {
        return "Sport.UserBaseInfoRsp";
    }

    public UserBaseInfoRsp() {
    }


    /**
     * The list is stored as given, not copied, so later changes by the caller show up here.
     */
    public UserBaseInfoRsp(int code, String errmsg, ArrayList<UserInfo> userRspList, String picurl) {
        this.code = code;
        this.errmsg = errmsg;
        this.userRspList = userRspList;
        this.picurl = picurl;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public ArrayList<UserInfo> getUserRspList() {
        return userRspList;
    }

    public void setUserRspList(ArrayList<UserInfo> userRspList) {
        this.userRspList = userRspList;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UserBaseInfoRsp)) {
            return false;
        }

        UserBaseInfoRsp t = (UserBaseInfoRsp) o;
        return (JceUtil.equals(this.code, t.code))
                && (JceUtil.equals(this.errmsg, t.errmsg))
                && (JceUtil.equals(this.userRspList, t.userRspList))
                && (JceUtil.equals(this.picurl, t.picurl));
    }

    /**
     * Returns 0 for every instance after printing a stack trace, while equals compares all four
     * fields.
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
            // Makes a shallow copy, so the clone shares the same userRspList and therefore the
            // same UserInfo objects.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(code, 0);
        if (null != this.errmsg) {
            _os.write(errmsg, 1);
        }
        if (null != this.userRspList) {
            _os.write(userRspList, 2);
        }
        if (null != this.picurl) {
            _os.write(picurl, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.code = (int) _is.read(code, 0, false);
        this.errmsg = (String) _is.readString(1, false);
        // The element type comes from the one UserInfo in cache_userRspList, and the cast to
        // ArrayList<UserInfo> is unchecked.
        this.userRspList = (ArrayList<UserInfo>) _is.read(cache_userRspList, 2, false);
        this.picurl = (String) _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(code, "code");
        _ds.display(errmsg, "errmsg");
        _ds.display(userRspList, "userRspList");
        _ds.display(picurl, "picurl");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(code, true);
        _ds.displaySimple(errmsg, true);
        _ds.displaySimple(userRspList, true);
        _ds.displaySimple(picurl, false);
    }

    static {
        cache_userRspList = new ArrayList<UserInfo>();
        // One default UserInfo is added so the list template has an element whose type the stream
        // can read.
        UserInfo info = new UserInfo();
        cache_userRspList.add(info);
    }
}
