/*
 * A Jce struct carrying only a group id string at tag 0, with accessors, equality on that id,
 * cloning and text display.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DelayTaskMsg extends JceStruct implements Cloneable {
    public String group_id;

    public DelayTaskMsg() {
        this.group_id = "";
    }

    /**
     * The id starts as an empty string and is then replaced, so passing null leaves it null and
     * writeTo will write nothing.
     */
    public DelayTaskMsg(String group_id) {
        this.group_id = "";
        this.group_id = group_id;
    }

    public String className() {
        return "Sport.DelayTaskMsg";
    }

    public String fullClassName() {
        return "Sport.DelayTaskMsg";
    }

    public String getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public boolean equals(Object o) {
        if (!(o instanceof DelayTaskMsg)) {
            return false;
        }
        // Equality rests only on group_id; any argument that is null or of another type returns
        // false.
        return JceUtil.equals(this.group_id, ((DelayTaskMsg) o).group_id);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.group_id != null) {
            _os.write(this.group_id, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The tag is read as optional, so input without tag 0 does not cause a decoding error.
        this.group_id = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.group_id, "group_id");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Passes false because group_id is the only field and so the last one, meaning no
        // separator follows it.
        new JceDisplayer(_os, _level).displaySimple(this.group_id, false);
    }
}
