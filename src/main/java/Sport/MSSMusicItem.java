/*
 * Song entry with five strings (SongId, Singer, Song, ImageUrl, AudioUrl) at tags 0 to 4 and
 * AudioTotalSeconds at tag 5. Every string defaults to empty and is skipped on write only when
 * null. The struct is the element type in the label-list and batch song-info responses.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MSSMusicItem extends JceStruct {

	public String SongId = "";
	public String Singer = "";
	public String Song = "";
	public String ImageUrl = "";
	public String AudioUrl = "";
	public long AudioTotalSeconds = 0;

	public MSSMusicItem() {
	}

	public MSSMusicItem(String SongId, String Singer, String Song,
			String ImageUrl, String AudioUrl, long AudioTotalSeconds) {
		this.SongId = SongId;
		this.Singer = Singer;
		this.Song = Song;
		this.ImageUrl = ImageUrl;
		this.AudioUrl = AudioUrl;
		this.AudioTotalSeconds = AudioTotalSeconds;
	}

	/**
	 * Tag order must match readFrom exactly. A null string leaves its tag out, while the numeric
	 * duration is always written.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != SongId) {
			_os.write(SongId, 0);
		}
		if (null != Singer) {
			_os.write(Singer, 1);
		}
		if (null != Song) {
			_os.write(Song, 2);
		}
		if (null != ImageUrl) {
			_os.write(ImageUrl, 3);
		}
		if (null != AudioUrl) {
			_os.write(AudioUrl, 4);
		}
		_os.write(AudioTotalSeconds, 5);
	}

	/**
	 * Each string is read with no fallback, but the duration falls back to its current value when
	 * tag 5 is absent.
	 */
	public void readFrom(JceInputStream _is) {
		SongId = _is.readString(0, false);
		Singer = _is.readString(1, false);
		Song = _is.readString(2, false);
		ImageUrl = _is.readString(3, false);
		AudioUrl = _is.readString(4, false);
		AudioTotalSeconds = (long) _is.read(AudioTotalSeconds, 5, false);
	}
}
