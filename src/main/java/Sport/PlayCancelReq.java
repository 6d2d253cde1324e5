/*
 * Request struct naming a play to cancel: host_uid and play_id travel as JCE tags 0 and 1.
 * readFrom and writeTo use the same tag numbers, and both fields are optional on read, so each
 * keeps its prior value when its tag is absent.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayCancelReq extends JceStruct {
    public long host_uid = 0;
    public long play_id = 0;

    public PlayCancelReq() {
    }

    public PlayCancelReq(long host_uid, long play_id) {
        this.host_uid = host_uid;
        this.play_id = play_id;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.host_uid = jceInputStream.read(this.host_uid, 0, false);
        this.play_id = jceInputStream.read(this.play_id, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.host_uid, 0);
        jceOutputStream.write(this.play_id, 1);
    }
}
