/*
 * Request to like a song, sending the user's UID at tag 0 and the play ID at tag 1.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * App发起喜欢音乐请求
 */
public final class MusicLikeReq extends JceStruct {

	//喜欢音乐用户id
	public long uid = 0;

	//音乐播放id
	public long play_id = 0;

	public MusicLikeReq() {
	}

	public MusicLikeReq(long uid, long play_id) {
		this.uid = uid;
		this.play_id = play_id;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(uid, 0);
		_os.write(play_id, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.uid = _is.read(uid, 0, false);

		// Only the play ID is required when decoding; a missing UID keeps its current value.
		this.play_id = _is.read(play_id, 1, true);
	}
}
