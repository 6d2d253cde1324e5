/*
 * Request asking about the player's song for a user id and a group id, encoded as tags 0 and 1.
 * The uid is always written and group_id is skipped when null. Both are optional when read back.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

//检查播放器的歌曲请求
public final class CheckMusicInfoReq extends JceStruct {

    public long uid;
    public String group_id;

    public CheckMusicInfoReq() {
        this.uid = 0;
        this.group_id= "";
    }

    public CheckMusicInfoReq(long uid, String group_id) {
        this.uid = uid;
        this.group_id= group_id;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.uid, 0);
        if (this.group_id != null) {
            stream.write(this.group_id, 1);
        }

    }

    public void readFrom(JceInputStream stream) {
        this.uid = stream.read(this.uid, 0, false);

        this.group_id= stream.readString(1, false);
    }

}
