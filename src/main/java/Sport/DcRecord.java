/*
 * A Jce struct pairing a string id with a string-to-string parameter map. Each is written only
 * when not null and read back from tags 0 and 1.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DcRecord extends JceStruct {
    static Map<String, String> cache_params = null;
    public String dcid = "";
    public Map<String, String> params = null;

    public DcRecord() {
    }

    public DcRecord(String dcid, Map<String, String> params) {
        this.dcid = dcid;
        this.params = params;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.dcid != null) {
            _os.write(this.dcid, 0);
        }
        if (this.params != null) {
            _os.write(this.params, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.dcid = _is.readString(0, false);
        this.params = (Map) _is.read(cache_params, 1, false);
    }

    static {
        // The single empty key and value entry lets the reader learn that the map at tag 1 holds
        // String keys and String values.
        HashMap hashMap = new HashMap();
        cache_params = hashMap;
        cache_params.put("", "");
    }
}
