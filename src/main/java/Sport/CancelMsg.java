/*
 * Push payload announcing a cancelled invitation: a text, a time value and the invite id under
 * tags 0, 1 and 2. Only the text can be left out of the encoding (when null). Both longs are
 * always written, and every tag is optional on read.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

//取消邀请的push消息
public final class CancelMsg extends JceStruct {

    public String text;
    public long time;
    public long invite_id;

    public CancelMsg() {
        this.text= "";
        this.time = 0;
        this.invite_id = 0;
    }

    public CancelMsg(String text, long time, long invite_id) {
        this.text= text;
        this.time = time;
        this.invite_id = invite_id;
    }

    public void writeTo(JceOutputStream stream) {
        if (this.text != null) {
            stream.write(this.text, 0);
        }

        stream.write(this.time, 1);

        stream.write(this.invite_id, 2);
    }

    public void readFrom(JceInputStream stream) {
        this.text= stream.readString(0, false);
        this.time = stream.read(this.time, 1, false);
        this.invite_id = stream.read(this.invite_id, 2, false);
    }


}
