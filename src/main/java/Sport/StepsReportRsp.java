/*
 * Carries a reply made of an error code, an error message and a day's step count, and converts it
 * to and from the JCE tagged binary form. writeTo puts the three fields on tags 0 to 2 in field
 * order, and readFrom reads the same tags back, so the tag numbers on both sides must stay paired.
 * display and displaySimple render the same three fields as text.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StepsReportRsp extends JceStruct implements Cloneable {

    /**
     * 错误码
     */
     public int ret = 0;

    /**
     * 错误信息
     */
     public String msg = "";

    /**
     * 今天步数
     */
     public int today_steps = 0;

    public String className() {
        return "Sport.StepsReportRsp";
    }

    public String fullClassName() {
        return "Sport.StepsReportRsp";
    }

    public StepsReportRsp() {
    }


    public StepsReportRsp(int ret, String msg, int today_steps) {
        this.ret = ret;
        this.msg = msg;
        this.today_steps = today_steps;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getToday_steps() {
        return today_steps;
    }

    public void setToday_steps(int today_steps) {
        this.today_steps = today_steps;
    }

    public boolean equals(Object o) {
        if (!(o instanceof StepsReportRsp)) {
            return false;
        }

        StepsReportRsp t = (StepsReportRsp) o;
        return (JceUtil.equals(this.ret, t.ret))
                && (JceUtil.equals(this.msg, t.msg))
                && (JceUtil.equals(this.today_steps, t.today_steps));
    }

    /**
     * Returns 0 for every instance and prints a stack trace on each call, while equals compares
     * all three fields.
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
     * Makes a shallow copy through Object.clone, so the String is shared, which is harmless
     * because strings are immutable. The catch cannot run, because the class implements Cloneable.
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
        _os.write(ret, 0);
        // A null message is left out rather than written, so a reader finds tag 1 absent.
        if (null != this.msg) {
            _os.write(msg, 1);
        }
        _os.write(today_steps, 2);
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes false for required. For the ints, the current value is handed in as the
        // value to keep when the tag is missing.
        this.ret = (int) _is.read(ret, 0, false);
        this.msg = (String) _is.readString(1, false);
        this.today_steps = (int) _is.read(today_steps, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(msg, "msg");
        _ds.display(today_steps, "today_steps");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(msg, true);
        // Only the last field passes false, so no separator trails the output.
        _ds.displaySimple(today_steps, false);
    }

}
