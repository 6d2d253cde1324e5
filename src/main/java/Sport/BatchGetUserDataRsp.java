/*
 * Response body that maps long user ids to PersonalData records, encoded as a JCE struct under tag
 * 0. The static sample map, filled with one 0L to PersonalData entry, tells the reader both the
 * key and value types when readFrom decodes the map. equals compares the map alone, and clone
 * copies only the map reference.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class BatchGetUserDataRsp extends JceStruct implements Cloneable {

    /**
     * Type template for decoding. The one entry put in the static block (key 0L, a fresh
     * PersonalData) only shows the reader that keys are longs and values are PersonalData structs.
     */
    static Map<Long, PersonalData> cache_person_data_map = new HashMap();

    public BatchGetUserDataRsp() {
        this.person_data_map = null;
    }

    public Map<Long, PersonalData> person_data_map;

    public BatchGetUserDataRsp(Map<Long, PersonalData> person_data_map) {
        this.person_data_map = person_data_map;
    }

    public String className() {
        return "Sport.BatchGetUserDataRsp";
    }

    public String fullClassName() {
        return "Sport.BatchGetUserDataRsp";
    }

    public Map<Long, PersonalData> getPerson_data_map() {
        return this.person_data_map;
    }

    public void setPerson_data_map(Map<Long, PersonalData> person_data_map) {
        this.person_data_map = person_data_map;
    }

    public boolean equals(Object o) {
        if (!(o instanceof BatchGetUserDataRsp)) {
            return false;
        } else {
            BatchGetUserDataRsp rsp = (BatchGetUserDataRsp) o;
            return JceUtil.equals(this.person_data_map, rsp.person_data_map);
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

    /**
     * super.clone copies fields shallowly, so the clone shares the same map object, and edits to
     * its entries show in both.
     */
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
        // A null map is left out of the encoding rather than written empty, so a reader then sees
        // no tag 0.
        if (this.person_data_map != null) {
            stream.write(this.person_data_map, 0);
        }

    }

    static {
        cache_person_data_map.put(0L, new PersonalData());
    }

    public void readFrom(JceInputStream stream) {
        this.person_data_map = (Map)stream.read(cache_person_data_map, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.person_data_map, "person_data_map");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.person_data_map, false);
    }


}
