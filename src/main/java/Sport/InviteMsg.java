/*
 * Invitation message struct holding host uid, jump URL, invite id, text and time under tags 0 to
 * 4. writeTo skips a null jump_url or text, so those tags may be absent from the stream, and
 * readFrom reads every tag as optional.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InviteMsg extends JceStruct {

	public long host_uid = 0;
	public String jump_url = "";
	public long invite_id = 0;
	public String text = "";
	public long time = 0;

	public InviteMsg() {
	}

	public InviteMsg(long host_uid, String jump_url, long invite_id,
			String text, long time) {
		this.host_uid = host_uid;
		this.jump_url = jump_url;
		this.invite_id = invite_id;
		this.text = text;
		this.time = time;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(host_uid, 0);
		if (null != jump_url) {
			_os.write(jump_url, 1);
		}
		_os.write(invite_id, 2);
		if (null != text) {
			_os.write(text, 3);
		}
		_os.write(time, 4);
	}

	public void readFrom(JceInputStream _is) {
		host_uid = (long) _is.read(host_uid, 0, false);
		jump_url = _is.readString(1, false);
		invite_id = (long) _is.read(invite_id, 2, false);
		text = _is.readString(3, false);
		time = (long) _is.read(time, 4, false);
	}
}
