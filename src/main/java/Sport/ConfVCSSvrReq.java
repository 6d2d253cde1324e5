/*
 * Configuration upgrade request: an int command under tag 0 and an md5 string under tag 1, the
 * string omitted when null. Both tags are optional when read.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

//配置升级请求
public final class ConfVCSSvrReq extends JceStruct {

    public int cmd;
    public String md5;

    public ConfVCSSvrReq() {
        this.cmd = 0;
        this.md5 = "";
    }

    public ConfVCSSvrReq(int cmd, String md5) {
        this.cmd = cmd;
        this.md5 = md5;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.cmd, 0);
        if (this.md5 != null) {
            stream.write(this.md5, 1);
        }

    }

    public void readFrom(JceInputStream stream) {
        // A missing tag 0 keeps the current value of cmd.
        this.cmd = stream.read(this.cmd, 0, false);
        this.md5 = stream.readString(1, false);
    }

}
