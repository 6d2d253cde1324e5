/*
 * Carries only the result code of a stop-matching request, mapped to JCE tag 0 on both write and
 * read.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UMStopMatchRsp extends JceStruct implements Cloneable {

    /**
     * 停止匹配结果错误码
     */
     public long match_result = 0L;

    public String className() {
        return "Sport.UMStopMatchRsp";
    }

    public String fullClassName() {
        return "Sport.UMStopMatchRsp";
    }

    public UMStopMatchRsp() {
    }


    public UMStopMatchRsp(long match_result) {
        this.match_result = match_result;
    }

    public long getMatch_result() {
        return match_result;
    }

    public void setMatch_result(long match_result) {
        this.match_result = match_result;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UMStopMatchRsp)) {
            return false;
        }

        UMStopMatchRsp t = (UMStopMatchRsp) o;
        return (JceUtil.equals(this.match_result, t.match_result));
    }

    /**
     * Always returns 0, and prints a stack trace each time it is called.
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
     * The single field is a primitive, so the shallow copy from Object.clone yields a fully
     * separate object.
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
        _os.write(match_result, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is optional here: the current match_result is passed as the value to keep if the
        // tag is absent.
        this.match_result = (long) _is.read(match_result, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(match_result, "match_result");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The only field is also the last, so false is passed and no separator follows it.
        _ds.displaySimple(match_result, false);
    }

}
