/*
 * Request to start a music invite during a run: run ID, group ID, both users' UIDs and an optional
 * PlayMsg with playback details. The first four tags are required on read, and the nested PlayMsg
 * at tag 4 is decoded using the static sample instance as its type template.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * App发起音乐邀请
 */
public final class MusicInviteReq extends JceStruct {

	/**
	 * Shared sample object that tells the stream which struct type to decode at tag 4.
	 */
	static PlayMsg cache_play_msg = new PlayMsg();

	//跑步ID
	public long orbit_id = 0;

	//群ID
	public String group_id = "";

	//生成邀请方的UID
	public long host_uid = 0;

	//被邀请方的UID
	public long partner_uid = 0;

	//播放信息
	public PlayMsg play_msg = null;

	public MusicInviteReq() {
	}

	public MusicInviteReq(long orbit_id, String group_id, long host_uid, long partner_uid, PlayMsg play_msg) {
		this.orbit_id = orbit_id;
		this.group_id = group_id;
		this.host_uid = host_uid;
		this.partner_uid = partner_uid;
		this.play_msg = play_msg;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(orbit_id, 0);
		// group_id is written with no null check, matching readFrom, which requires tag 1.
		_os.write(group_id, 1);
		_os.write(host_uid, 2);
		_os.write(partner_uid, 3);
		if (this.play_msg != null) {
			_os.write(play_msg, 4);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.orbit_id = _is.read(orbit_id, 0, true);

		this.group_id = _is.readString(1, true);

		this.host_uid = _is.read(host_uid, 2, true);

		this.partner_uid = _is.read(partner_uid, 3, true);

		this.play_msg = (PlayMsg) _is.read(cache_play_msg, 4, false);
	}
}
