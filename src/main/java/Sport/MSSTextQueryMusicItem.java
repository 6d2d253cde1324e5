/*
 * Song entry for a text query: Singer, Song, ImageUrl and AudioUrl at tags 0 to 3, and
 * AudioTotalMilliseconds at tag 4. Each null string is omitted on write. There is no SongId, so
 * the tags are shifted compared with MSSMusicItem, and Singer is tag 0 here but tag 1 there.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MSSTextQueryMusicItem extends JceStruct {

	public String Singer = "";
	public String Song = "";
	public String ImageUrl = "";
	public String AudioUrl = "";
	public long AudioTotalMilliseconds = 0;

	public MSSTextQueryMusicItem() {
	}

	public MSSTextQueryMusicItem(String Singer, String Song, String ImageUrl,
			String AudioUrl, long AudioTotalMilliseconds) {
		this.Singer = Singer;
		this.Song = Song;
		this.ImageUrl = ImageUrl;
		this.AudioUrl = AudioUrl;
		this.AudioTotalMilliseconds = AudioTotalMilliseconds;
	}

	/**
	 * Tags here are independent of MSSMusicItem, so the two structs cannot be decoded as each
	 * other.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != Singer) {
			_os.write(Singer, 0);
		}
		if (null != Song) {
			_os.write(Song, 1);
		}
		if (null != ImageUrl) {
			_os.write(ImageUrl, 2);
		}
		if (null != AudioUrl) {
			_os.write(AudioUrl, 3);
		}
		_os.write(AudioTotalMilliseconds, 4);
	}

	public void readFrom(JceInputStream _is) {
		Singer = _is.readString(0, false);
		Song = _is.readString(1, false);
		ImageUrl = _is.readString(2, false);
		AudioUrl = _is.readString(3, false);
		AudioTotalMilliseconds = (long) _is.read(AudioTotalMilliseconds, 4,
				false);
	}
}
