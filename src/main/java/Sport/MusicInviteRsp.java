/*
 * Reply to a music invite: the invite ID, an agree flag and a flag for whether the invited user is
 * already inviting someone, at JCE tags 0 to 2.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * App发起音乐邀请回复
 */
public final class MusicInviteRsp extends JceStruct {

	//邀请ID
	public long invite_id = 0;

	//是否同意邀请
	public int is_agree = 0;

	//被邀请人是否正在邀请别人
	public int partner_isinviting = 0;

	public MusicInviteRsp() {
	}

	public MusicInviteRsp(long invite_id, int is_agree, int partner_isinviting) {
		this.invite_id = invite_id;
		this.is_agree = is_agree;
		this.partner_isinviting = partner_isinviting;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(invite_id, 0);
		_os.write(is_agree, 1);
		_os.write(partner_isinviting, 2);
	}

	public void readFrom(JceInputStream _is) {
		// All three tags are required, so a reply missing any of them fails to decode.
		this.invite_id = _is.read(invite_id, 0, true);

		this.is_agree = _is.read(is_agree, 1, true);

		this.partner_isinviting = _is.read(partner_isinviting, 2, true);
	}
}
