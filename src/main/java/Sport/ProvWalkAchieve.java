/*
 * A per-province walking entry holding an adcode and an orbit_count as JCE tags 0 and 1.
 * PRSWalkAchieveRsp carries a list of these under its tag 5 and uses a default instance as its
 * decoding template. readFrom and writeTo share the tag numbers, display and displaySimple print
 * both fields, and equals compares both.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ProvWalkAchieve extends JceStruct implements Cloneable {
    public long adcode;
    public long orbit_count;

    public ProvWalkAchieve() {
        this.adcode = 0;
        this.orbit_count = 0;
    }

    /**
     * Defaults are set and then replaced by the arguments, so the result holds exactly the given
     * values.
     */
    public ProvWalkAchieve(long adcode, long orbit_count) {
        this.adcode = 0;
        this.orbit_count = 0;
        this.adcode = adcode;
        this.orbit_count = orbit_count;
    }

    public String className() {
        return "Sport.ProvWalkAchieve";
    }

    /**
     * Both fields are primitives, so the shallow Object.clone yields a fully independent copy.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.adcode, "adcode");
        jceDisplayer.display(this.orbit_count, "orbit_count");
    }

    /**
     * adcode asks for a trailing separator and orbit_count, the last field, does not.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.adcode, true);
        jceDisplayer.displaySimple(this.orbit_count, false);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ProvWalkAchieve)) {
            return false;
        }
        ProvWalkAchieve provWalkAchieve = (ProvWalkAchieve) obj;
        if (JceUtil.equals(this.adcode, provWalkAchieve.adcode) && JceUtil.equals(this.orbit_count, provWalkAchieve.orbit_count)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "Sport.ProvWalkAchieve";
    }

    public long getAdcode() {
        return this.adcode;
    }

    public long getOrbit_count() {
        return this.orbit_count;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances share one hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Both tags are optional, and each read falls back to the current value. A default-constructed
     * instance decoded from a stream with neither tag therefore stays at 0 and 0.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.adcode = jceInputStream.read(this.adcode, 0, false);
        this.orbit_count = jceInputStream.read(this.orbit_count, 1, false);
    }

    public void setAdcode(long adcode) {
        this.adcode = adcode;
    }

    public void setOrbit_count(long orbit_count) {
        this.orbit_count = orbit_count;
    }

    /**
     * Both longs are always written, and their tags must match readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.adcode, 0);
        jceOutputStream.write(this.orbit_count, 1);
    }
}
