/*
 * Configuration upgrade reply with two int fields (code, update) and three strings (content, md5,
 * path) under tags 0 to 4. writeTo always writes both ints and skips any string that is null.
 * readFrom reads all five tags as optional, in the same order.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

//配置升级回应
public final class ConfVCSSvrRsp extends JceStruct {

    public int code;
    public int update;
    public String content;
    public String md5;
    public String path;

    public ConfVCSSvrRsp() {
        this.code = 0;
        this.update = 0;
        // The strings default to empty rather than null, so a default-built reply still writes all
        // five tags.
        this.content = "";
        this.md5 = "";
        this.path = "";
    }

    public ConfVCSSvrRsp(int code, int update, String content, String md5, String path) {
        this.code = code;
        this.update = update;
        this.content = content;
        this.md5 = md5;
        this.path = path;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.code, 0);
        stream.write(this.update, 1);
        if (this.content != null) {
            stream.write(this.content, 2);
        }

        if (this.md5 != null) {
            stream.write(this.md5, 3);
        }

        if (this.path != null) {
            stream.write(this.path, 4);
        }

    }

    public void readFrom(JceInputStream stream) {
        this.code = stream.read(this.code, 0, false);
        this.update = stream.read(this.update, 1, false);
        this.content = stream.readString(2, false);
        this.md5 = stream.readString(3, false);
        this.path = stream.readString(4, false);
    }
}
