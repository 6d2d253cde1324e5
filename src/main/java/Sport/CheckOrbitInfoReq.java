/*
 * Query for track information about a host user, carrying host_uid (tag 0) and an int is_reject
 * flag (tag 1). Both are primitives, so writeTo always emits both tags. readFrom reads each as
 * optional and keeps the current field value when a tag is absent. equals requires both fields to
 * match. display prints named fields, while displaySimple prints bare values in tag order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//查询轨迹信息
public final class CheckOrbitInfoReq extends JceStruct implements Cloneable {

    public long host_uid;
    public int is_reject;

    public CheckOrbitInfoReq() {
        this.host_uid = 0L;
        this.is_reject = 0;
    }

    public CheckOrbitInfoReq(long host_uid, int is_reject) {
        this.host_uid = host_uid;
        this.is_reject = is_reject;
    }

    public String className() {
        return "Sport.CheckOrbitInfoReq";
    }

    public String fullClassName() {
        return "Sport.CheckOrbitInfoReq";
    }

    public long getHost_uid() {
        return this.host_uid;
    }

    public void setHost_uid(long host_uid) {
        this.host_uid = host_uid;
    }

    public int getIs_reject() {
        return this.is_reject;
    }

    public void setIs_reject(int is_reject) {
        this.is_reject = is_reject;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CheckOrbitInfoReq)) {
            return false;
        } else {
            CheckOrbitInfoReq req = (CheckOrbitInfoReq)o;
            return JceUtil.equals(this.host_uid, req.host_uid) && JceUtil.equals(this.is_reject, req.is_reject);
        }
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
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

    public void writeTo(JceOutputStream stream) {
        stream.write(this.host_uid, 0);
        stream.write(this.is_reject, 1);
    }

    public void readFrom(JceInputStream stream) {
        // Passing the field itself as the fallback means a missing tag leaves the value set at
        // construction, for example 0L from the no-arg constructor.
        this.host_uid = stream.read(this.host_uid, 0, false);
        this.is_reject = stream.read(this.is_reject, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.host_uid, "host_uid");
        displayer.display(this.is_reject, "is_reject");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // true after host_uid adds the separator between the two values. false on is_reject leaves
        // none after the last value.
        displayer.displaySimple(this.host_uid, true);
        displayer.displaySimple(this.is_reject, false);
    }
}
