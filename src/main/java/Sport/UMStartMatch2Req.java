/*
 * Wraps a start-matching request together with an age pairing mode, and serialises both as JCE
 * tags 0 and 1. When the nested request is present it is written as a struct on tag 0. readFrom
 * decodes it using the shared cache_start instance as the type template, then reads age_type.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UMStartMatch2Req extends JceStruct implements Cloneable {

    /**
     * 开始匹配的请求参数
     */
     static UMStartMatchReq cache_start = new UMStartMatchReq();
     /**
      * Null by default, and skipped on write while null, so tag 0 only appears once a request has
      * been set.
      */
     public UMStartMatchReq start = null;

    /**
     * 年龄配对方式
     */
     static int cache_age_type = 0;
     public int age_type = 0;

    public String className() {
        return "Sport.UMStartMatch2Req";
    }

    public String fullClassName() {
        return "Sport.UMStartMatch2Req";
    }

    public UMStartMatch2Req() {
    }


    public UMStartMatch2Req(UMStartMatchReq start, int age_type) {
        this.start = start;
        this.age_type = age_type;
    }

    public UMStartMatchReq getStart() {
        return start;
    }

    public void setStart(UMStartMatchReq start) {
        this.start = start;
    }

    public int getAge_type() {
        return age_type;
    }

    public void setAge_type(int age_type) {
        this.age_type = age_type;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UMStartMatch2Req)) {
            return false;
        }

        UMStartMatch2Req t = (UMStartMatch2Req) o;
        return (JceUtil.equals(this.start, t.start))
                && (JceUtil.equals(this.age_type, t.age_type));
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
     * Object.clone copies fields shallowly, so a clone shares the same start object with the
     * original, and a change to that object shows in both.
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
        if (null != start) {
            _os.write(start, 0);
        }
        _os.write(age_type, 1);
    }

    public void readFrom(JceInputStream _is) {
        // cache_start is passed so the stream knows which struct type to decode for tag 0.
        this.start = (UMStartMatchReq) _is.read(cache_start, 0, false);
        this.age_type = (int) _is.read(age_type, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(start, "start");
        _ds.display(age_type, "age_type");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(start, true);
        // Only the last field passes false, which keeps a separator off the end.
        _ds.displaySimple(age_type, false);
    }

}
