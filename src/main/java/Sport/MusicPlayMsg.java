/*
 * Song details for playback: ID, singer, title, image and audio URLs, total length and start
 * position, encoded as JCE tags 0 to 6 in field order. It carries the same song fields as
 * MusicPlayInfo but without any invite or user IDs.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * 音乐播放信息
 */
public final class MusicPlayMsg extends JceStruct {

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

	public MusicPlayMsg() {
	}

	public MusicPlayMsg(String song_id, String singer, String song_name, String image_url, String audio_url, long total_time, long start_time) {
		this.song_id = song_id;
		this.singer = singer;
		this.song_name = song_name;
		this.image_url = image_url;
		this.audio_url = audio_url;
		this.total_time = total_time;
		this.start_time = start_time;
	}

	public void writeTo(JceOutputStream _os) {
		// The five string fields are written only if non-null; the two long fields at tags 5 and 6
		// are always written.
		if (this.song_id != null) {
			_os.write(song_id, 0);
		}
		if (this.singer != null) {
			_os.write(singer, 1);
		}
		if (this.song_name != null) {
			_os.write(song_name, 2);
		}
		if (this.image_url != null) {
			_os.write(image_url, 3);
		}
		if (this.audio_url != null) {
			_os.write(audio_url, 4);
		}
		_os.write(total_time, 5);
		_os.write(start_time, 6);
	}

	public void readFrom(JceInputStream _is) {
		// No tag is required, so a stream holding none of them decodes without error.
		this.song_id = _is.readString(0, false);

		this.singer = _is.readString(1, false);

		this.song_name = _is.readString(2, false);

		this.image_url = _is.readString(3, false);

		this.audio_url = _is.readString(4, false);

		this.total_time = _is.read(total_time, 5, false);

		this.start_time = _is.read(start_time, 6, false);

	}
}
