/*
 * Holds a token, an int return code, an error message, a uid string and an optional
 * String-to-String map as a JCE struct. The first four fields use tags 0 to 3 and the map uses tag
 * 99. It defines only encoding, decoding and a short toString, with no equals, clone or display
 * methods.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class WNSExt extends JceStruct
{

    public WNSExt()
    {
        token = "";
        ret_code = 0;
        err_msg = "";
        uid = "";
        ext_map = null;
    }

    public WNSExt(String token, int ret_code, String err_msg, String uid, Map<String, String> ext_map)
    {
        this.token = "";
        this.ret_code = 0;
        this.err_msg = "";
        this.uid = "";
        this.ext_map = null;
        this.token = token;
        this.ret_code = ret_code;
        this.err_msg = err_msg;
        this.uid = uid;
        this.ext_map = ext_map;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Each string field, and the map, is written only when it is non-null. ret_code is always
        // written.
        if (token != null)
        {
            jceoutputstream.write(token, 0);
        }
        jceoutputstream.write(ret_code, 1);
        if (err_msg != null)
        {
            jceoutputstream.write(err_msg, 2);
        }
        if (uid != null)
        {
            jceoutputstream.write(uid, 3);
        }
        if (ext_map != null)
        {
            // The map uses tag 99, not 4, and readFrom must ask for the same tag to find it.
            jceoutputstream.write(ext_map, 99);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        token = jceinputstream.readString(0, false);
        ret_code = jceinputstream.read(ret_code, 1, false);
        err_msg = jceinputstream.readString(2, false);
        uid = jceinputstream.readString(3, false);
        // The cached map is the type template that tells the stream to decode String keys and
        // String values.
        ext_map = (Map<String, String> )jceinputstream.read(cache_ext_map, 99, false);
    }

    /**
     * Only ret_code, err_msg and uid appear in this text; token and ext_map are left out.
     */
    public String toString()
    {
        return "[ret_code=" + ret_code + ",err_msg=" + err_msg + ",uid=" + uid + "]";
    }

    public String token;
    public int ret_code;
    public String err_msg;
    public String uid;
    public Map<String, String> ext_map;
    static Map<String, String> cache_ext_map;

    /**
     * A single entry is enough to give the decoder both the key type and the value type of the
     * map.
     */
    static 
    {
        cache_ext_map = new HashMap<String, String>();
        cache_ext_map.put("", "");
    }
}
