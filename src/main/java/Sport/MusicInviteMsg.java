/*
 * Notice of a new music invite with the inviter's UID, the invite ID, display text and a time,
 * encoded as JCE tags 0 to 3, all optional on read.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * App发起音乐邀请通知
 */
public final class MusicInviteMsg extends JceStruct {

	//生成邀请方的UID
	public long host_uid = 0;

	//邀请ID
	public long invite_id = 0;

	//富文本内容
	public String text = "";

	//时间
	public long time = 0;

	public MusicInviteMsg() {
	}

	public MusicInviteMsg(long host_uid, long invite_id, String text, long time) {
		this.host_uid = host_uid;
		this.invite_id = invite_id;
		this.text = text;
		this.time = time;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(host_uid, 0);
		_os.write(invite_id, 1);
		// Only text can be null, and a null value drops tag 2 from the output.
		if (this.text != null) {
			_os.write(text, 2);
		}
		_os.write(time, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.host_uid = _is.read(host_uid, 0, false);

		this.invite_id = _is.read(invite_id, 1, false);

		this.text = _is.readString(2, false);

		this.time = _is.read(time, 3, false);
	}
}
