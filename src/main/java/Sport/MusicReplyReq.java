/*
 * A user's answer to a music invite: a reply type code at tag 0 and the invite ID at tag 1.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * 用户回复音乐邀请请求
 */
public final class MusicReplyReq extends JceStruct {

	//回复类型
	public int type = 0;

	//邀请ID
	public long invite_id = 0;

	public MusicReplyReq() {
	}

	public MusicReplyReq(int type, long invite_id) {
		this.type = type;
		this.invite_id = invite_id;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(type, 0);
		_os.write(invite_id, 1);
	}

	public void readFrom(JceInputStream _is) {
		// Both tags are required, so a reply without either one fails to decode.
		this.type = _is.read(type, 0, true);

		this.invite_id = _is.read(invite_id, 1, true);
	}
}
