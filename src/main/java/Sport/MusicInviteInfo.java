/*
 * Snapshot of one music invite: the invite and play IDs, both users' UIDs, the group ID, a
 * timestamp, a status and a version. writeTo emits tags 0 through 7 in field order, and readFrom
 * reads them back in the same ascending order with every field optional.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * 音乐邀请信息
 */
public final class MusicInviteInfo extends JceStruct {

	//邀请ID
	public long invite_id = 0;

	//生成邀请方的UID
	public long host_uid = 0;

	//被邀请方的UID
	public long partner_uid = 0;

	//群ID
	public String group_id = "";

	//播放ID
	public long play_id = 0;

	//时间戳
	public long time = 0;

	//状态
	public int status = 0;

	//版本
	public int version = 0;

	public MusicInviteInfo() {
	}

	public MusicInviteInfo(long invite_id, long host_uid, long partner_uid, String group_id, long play_id, long time, int status, int version) {
		this.invite_id = invite_id;
		this.host_uid = host_uid;
		this.partner_uid = partner_uid;
		this.group_id = group_id;
		this.play_id = play_id;
		this.time = time;
		this.status = status;
		this.version = version;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(invite_id, 0);
		_os.write(host_uid, 1);
		_os.write(partner_uid, 2);
		// group_id is the only field that can be null; when it is, tag 3 is omitted.
		if (this.group_id != null) {
			_os.write(group_id, 3);
		}
		_os.write(play_id, 4);
		_os.write(time, 5);
		_os.write(status, 6);
		_os.write(version, 7);
	}

	public void readFrom(JceInputStream _is) {
		// Numeric reads pass the field's current value as the default, so a missing numeric tag
		// leaves that field unchanged.
		this.invite_id = _is.read(invite_id, 0, false);

		this.host_uid = _is.read(host_uid, 1, false);

		this.partner_uid = _is.read(partner_uid, 2, false);

		this.group_id = _is.readString(3, false);

		this.play_id = _is.read(play_id, 4, false);

		this.time = _is.read(time, 5, false);

		this.status = _is.read(status, 6, false);

		this.version = _is.read(version, 7, false);
	}
}
