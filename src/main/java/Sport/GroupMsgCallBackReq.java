/*
 * Carries a group message callback: the group id and the uid that triggered it. writeTo encodes
 * group_id at tag 0 when it is non-null and sender at tag 1, and readFrom decodes both tags as
 * optional.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GroupMsgCallBackReq extends JceStruct implements Cloneable {

    public String className() {
        return "Sport.GroupMsgCallBackReq";
    }

    public String fullClassName() {
        return "Sport.GroupMsgCallBackReq";
    }

    public GroupMsgCallBackReq() {
    }

    /**
     * No validation is done; a null group_id is accepted and simply not encoded.
     */
    public GroupMsgCallBackReq(String group_id, long sender) {
        this.group_id = group_id;
        this.sender = sender;
    }

    /**
     * 群id
     */
    public String group_id = "";

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * 触发回调的uid
     */
    public long sender = 0L;

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    /**
     * Equal when group_id and sender both match; null or any other type gives false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof GroupMsgCallBackReq))
            return false;
        GroupMsgCallBackReq t = (GroupMsgCallBackReq) o;
        return (JceUtil.equals(this.group_id, t.group_id))
                && (JceUtil.equals(this.sender, t.sender));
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
     * group_id is skipped when null, while sender, a primitive, is always written, so tag 1 is
     * present in every encoding this class produces.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.group_id) {
            _os.write(group_id, 0);
        }
        _os.write(sender, 1);
    }

    /**
     * Both tags are optional; when tag 1 is absent, sender keeps its current value, which is
     * passed as the fallback.
     */
    public void readFrom(JceInputStream _is) {
        this.group_id = _is.readString(0, false);
        this.sender = _is.read(sender, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(group_id, "group_id");
        _ds.display(sender, "sender");
    }

    /**
     * Only sender, the last field, gets false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(group_id, true);
        _ds.displaySimple(sender, false);
    }

}
