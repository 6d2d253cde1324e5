/*
 * Full playback record for one song in a shared session: play and invite IDs, both users' UIDs,
 * group ID, song metadata and URLs, total length, start position, a like flag and a status.
 * writeTo encodes the fourteen fields as JCE tags 0 through 13 in declaration order, and readFrom
 * decodes them in the same ascending order with no tag required. The song fields match
 * MusicPlayMsg with tags shifted up by five, since tags 0 to 4 hold the IDs and the group ID.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * 音乐播放信息
 */
public final class MusicPlayInfo extends JceStruct {

	//播放ID
	public long play_id = 0;

	//邀请ID
	public long invite_id = 0;

	//生成邀请方的UID
	public long host_uid = 0;

	//被邀请方的UID
	public long partner_uid = 0;

	//群ID
	public String group_id = "";

	//歌曲ID
	public String song_id = "";

	//歌手名称
	public String singer = "";

	//歌曲名称
	public String song_name = "";

	//歌曲图片
	public String image_url = "";

	//歌曲播放地址
	public String audio_url = "";

	//歌曲总时长
	public long total_time = 0;

	//歌曲开始进度
	public long start_time = 0;

	//被邀请方是否喜欢这首歌
	public int is_partner_like = 0;

	//状态
	public int status = 0;

	public MusicPlayInfo() {
	}

	public MusicPlayInfo(long play_id, long invite_id, long host_uid, long partner_uid, String group_id, String song_id, String singer, String song_name, String image_url, String audio_url, long total_time, long start_time, int is_partner_like, int status) {
		this.play_id = play_id;
		this.invite_id = invite_id;
		this.host_uid = host_uid;
		this.partner_uid = partner_uid;
		this.group_id = group_id;
		this.song_id = song_id;
		this.singer = singer;
		this.song_name = song_name;
		this.image_url = image_url;
		this.audio_url = audio_url;
		this.total_time = total_time;
		this.start_time = start_time;
		this.is_partner_like = is_partner_like;
		this.status = status;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(play_id, 0);
		_os.write(invite_id, 1);
		_os.write(host_uid, 2);
		_os.write(partner_uid, 3);
		// Each string field is written only when non-null, so any of tags 4 to 9 may be absent;
		// the numeric tags are always written.
		if (this.group_id != null) {
			_os.write(group_id, 4);
		}
		if (this.song_id != null) {
			_os.write(song_id, 5);
		}
		if (this.singer != null) {
			_os.write(singer, 6);
		}
		if (this.song_name != null) {
			_os.write(song_name, 7);
		}
		if (this.image_url != null) {
			_os.write(image_url, 8);
		}
		if (this.audio_url != null) {
			_os.write(audio_url, 9);
		}
		_os.write(total_time, 10);
		_os.write(start_time, 11);
		_os.write(is_partner_like, 12);
		_os.write(status, 13);
	}

	public void readFrom(JceInputStream _is) {
		// Numeric reads fall back to the field's current value when their tag is missing, while
		// string reads use readString, which takes no default.
		this.play_id = _is.read(play_id, 0, false);

		this.invite_id = _is.read(invite_id, 1, false);

		this.host_uid = _is.read(host_uid, 2, false);

		this.partner_uid = _is.read(partner_uid, 3, false);

		this.group_id = _is.readString(4, false);

		this.song_id = _is.readString(5, false);

		this.singer = _is.readString(6, false);

		this.song_name = _is.readString(7, false);

		this.image_url = _is.readString(8, false);

		this.audio_url = _is.readString(9, false);

		this.total_time = _is.read(total_time, 10, false);

		this.start_time = _is.read(start_time, 11, false);

		this.is_partner_like = _is.read(is_partner_like, 12, false);

		this.status = _is.read(status, 13, false);
	}
}
