/*
 * Carries a walking-achievement summary as a JCE struct: five long counters plus a list of
 * per-province ProvWalkAchieve entries. writeTo emits the fields under tags 0 to 5 and readFrom
 * reads them back from the same tags, so the two methods must keep the same numbering. The static
 * cache_provs list gives the decoder the element type it needs for tag 5. display and
 * displaySimple print the same six fields in tag order, and equals compares all six.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PRSWalkAchieveRsp extends JceStruct implements Cloneable {
    /**
     * Type template for decoding tag 5, built once in the static block and shared by every
     * instance, so it must not be modified.
     */
    static ArrayList<ProvWalkAchieve> cache_provs;
    public long city_count;
    public long is_walking;
    public long orbit_count;
    /**
     * May be null, which is the default; writeTo then leaves tag 5 out entirely.
     */
    public ArrayList<ProvWalkAchieve> provs;
    public long total_distance;
    public long total_step;

    public PRSWalkAchieveRsp() {
        this.orbit_count = 0;
        this.city_count = 0;
        this.total_step = 0;
        this.total_distance = 0;
        this.is_walking = 0;
        this.provs = null;
    }

    /**
     * Fields are first reset to their defaults and then overwritten by the arguments; the list is
     * stored by reference, not copied.
     */
    public PRSWalkAchieveRsp(long orbit_count, long city_count, long total_step, long total_distance, long is_walking, ArrayList<ProvWalkAchieve> provs) {
        this.orbit_count = 0;
        this.city_count = 0;
        this.total_step = 0;
        this.total_distance = 0;
        this.is_walking = 0;
        this.provs = null;
        this.orbit_count = orbit_count;
        this.city_count = city_count;
        this.total_step = total_step;
        this.total_distance = total_distance;
        this.is_walking = is_walking;
        this.provs = provs;
    }

    public String className() {
        return "Sport.PRSWalkAchieveRsp";
    }

    /**
     * Shallow copy through Object.clone: the counters are duplicated, but the clone shares the
     * same provs list object. The catch is not expected to run because the class implements
     * Cloneable.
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

    /**
     * Writes each field with its name at indentation depth i, in the same order as the
     * serialization tags.
     */
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.orbit_count, "orbit_count");
        jceDisplayer.display(this.city_count, "city_count");
        jceDisplayer.display(this.total_step, "total_step");
        jceDisplayer.display(this.total_distance, "total_distance");
        jceDisplayer.display(this.is_walking, "is_walking");
        jceDisplayer.display(this.provs, "provs");
    }

    /**
     * Compact form: each value asks for a trailing separator except provs, the last, which passes
     * false.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.orbit_count, true);
        jceDisplayer.displaySimple(this.city_count, true);
        jceDisplayer.displaySimple(this.total_step, true);
        jceDisplayer.displaySimple(this.total_distance, true);
        jceDisplayer.displaySimple(this.is_walking, true);
        jceDisplayer.displaySimple(this.provs, false);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PRSWalkAchieveRsp)) {
            return false;
        }
        PRSWalkAchieveRsp pRSWalkAchieveRsp = (PRSWalkAchieveRsp) obj;
        if (JceUtil.equals(this.orbit_count, pRSWalkAchieveRsp.orbit_count) && JceUtil.equals(this.city_count, pRSWalkAchieveRsp.city_count) && JceUtil.equals(this.total_step, pRSWalkAchieveRsp.total_step) && JceUtil.equals(this.total_distance, pRSWalkAchieveRsp.total_distance) && JceUtil.equals(this.is_walking, pRSWalkAchieveRsp.is_walking) && JceUtil.equals(this.provs, pRSWalkAchieveRsp.provs)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "Sport.PRSWalkAchieveRsp";
    }

    public long getCity_count() {
        return this.city_count;
    }

    public long getIs_walking() {
        return this.is_walking;
    }

    public long getOrbit_count() {
        return this.orbit_count;
    }

    public ArrayList<ProvWalkAchieve> getProvs() {
        return this.provs;
    }

    public long getTotal_distance() {
        return this.total_distance;
    }

    public long getTotal_step() {
        return this.total_step;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances get the same hash code.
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
     * Every tag is read as optional, and each counter passes its current value as the fallback. A
     * missing tag therefore keeps what the object already held: a stream carrying only tags 0 and
     * 5 updates orbit_count and provs and leaves city_count as it was.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.orbit_count = jceInputStream.read(this.orbit_count, 0, false);
        this.city_count = jceInputStream.read(this.city_count, 1, false);
        this.total_step = jceInputStream.read(this.total_step, 2, false);
        this.total_distance = jceInputStream.read(this.total_distance, 3, false);
        this.is_walking = jceInputStream.read(this.is_walking, 4, false);
        // cache_provs is passed as the type template that tells the stream to decode a list of
        // ProvWalkAchieve.
        ArrayList<ProvWalkAchieve> arrayList = (ArrayList) jceInputStream.read(cache_provs, 5, false);
        this.provs = arrayList;
    }

    public void setCity_count(long city_count) {
        this.city_count = city_count;
    }

    public void setIs_walking(long is_walking) {
        this.is_walking = is_walking;
    }

    public void setOrbit_count(long orbit_count) {
        this.orbit_count = orbit_count;
    }

    public void setProvs(ArrayList<ProvWalkAchieve> provs) {
        this.provs = provs;
    }

    public void setTotal_distance(long total_distance) {
        this.total_distance = total_distance;
    }

    public void setTotal_step(long total_step) {
        this.total_step = total_step;
    }

    /**
     * Tag numbers must match readFrom. The counters are always written, while a null provs is
     * skipped, so a reader sees tag 5 as absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.orbit_count, 0);
        jceOutputStream.write(this.city_count, 1);
        jceOutputStream.write(this.total_step, 2);
        jceOutputStream.write(this.total_distance, 3);
        jceOutputStream.write(this.is_walking, 4);
        if (this.provs != null) {
            jceOutputStream.write(this.provs, 5);
        }
    }

    static {
        // Built once at class load; the single default element exists only to mark the element
        // type for decoding.
        ArrayList<ProvWalkAchieve> arrayList = new ArrayList<>();
        cache_provs = arrayList;
        arrayList.add(new ProvWalkAchieve());
    }
}
