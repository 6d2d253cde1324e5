/*
 * Response struct with a single err_msg string at JCE tag 0; writeTo skips the tag when err_msg is
 * null, and readFrom reads it as optional.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayCancelRsp extends JceStruct {
    public String err_msg = "";

    public PlayCancelRsp() {
    }

    public PlayCancelRsp(String err_msg) {
        this.err_msg = err_msg;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.err_msg = jceInputStream.readString(0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.err_msg != null) {
            jceOutputStream.write(this.err_msg, 0);
        }
    }
}
