/*
 * A Jce request struct holding a version string, a uid and an md5 string, written at tags 0, 1 and
 * 2, with null strings left out.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppConfigReq extends JceStruct {
    public String md5 = "";
    public long uid = 0;
    public String version = "";

    public GetAppConfigReq() {
    }

    /**
     * Arguments come in tag order (version, uid, md5), not in the order the fields are declared.
     */
    public GetAppConfigReq(String version, long uid, String md5) {
        this.version = version;
        this.uid = uid;
        this.md5 = md5;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.version != null) {
            _os.write(this.version, 0);
        }
        _os.write(this.uid, 1);
        if (this.md5 != null) {
            _os.write(this.md5, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.version = _is.readString(0, false);
        this.uid = _is.read(this.uid, 1, false);
        this.md5 = _is.readString(2, false);
    }
}
