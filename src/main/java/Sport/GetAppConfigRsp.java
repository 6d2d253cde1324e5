/*
 * A Jce response struct with two integer codes, ret and update, plus content, md5 and path
 * strings, stored under tags 0 to 4.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppConfigRsp extends JceStruct {
    public String content = "";
    public String md5 = "";
    public String path = "";
    public int ret = 0;
    public int update = 0;

    public GetAppConfigRsp() {
    }

    public GetAppConfigRsp(int ret, int update, String content, String md5, String path) {
        this.ret = ret;
        this.update = update;
        this.content = content;
        this.md5 = md5;
        this.path = path;
    }

    /**
     * The two integers are always written, while each string is skipped when null, so a reader
     * sees only the tags present here.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.update, 1);
        if (this.content != null) {
            _os.write(this.content, 2);
        }
        if (this.md5 != null) {
            _os.write(this.md5, 3);
        }
        if (this.path != null) {
            _os.write(this.path, 4);
        }
    }

    /**
     * Each tag is read as optional; absent integers keep their current values because those are
     * passed in as the fallback.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.update = _is.read(this.update, 1, false);
        this.content = _is.readString(2, false);
        this.md5 = _is.readString(3, false);
        this.path = _is.readString(4, false);
    }
}
