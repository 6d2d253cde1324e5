/*
 * Notice that a music invite was declined: display text, a timestamp and the invite ID at tags 0
 * to 2, with the same layout as MusicCancelMsg.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * App发起音乐邀请拒绝通知
 */
public final class MusicRejectMsg extends JceStruct {

	//富文本内容
	public String text = "";

	//时间戳
	public long time = 0;

	//音乐邀请ID
	public long invite_id = 0;

	public MusicRejectMsg() {
	}

	public MusicRejectMsg(String text, long time, long invite_id) {
		this.text = text;
		this.time = time;
		this.invite_id = invite_id;
	}

	public void writeTo(JceOutputStream _os) {
		// A null text omits tag 0; the two longs are always written.
		if (this.text != null) {
			_os.write(text, 0);
		}
		_os.write(time, 1);
		_os.write(invite_id, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.text = _is.readString(0, false);

		this.time = _is.read(time, 1, false);

		this.invite_id = _is.read(invite_id, 2, false);
	}
}
