/*
 * Notice that a song was liked, holding display text at tag 0 and the liked music ID at tag 1.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * App端喜欢音乐通知
 */
public final class MusicLikeMsg extends JceStruct {

	//富文本内容
	public String text = "";

	//喜欢的音乐ID
	public long music_id = 0;

	public MusicLikeMsg() {
	}

	public MusicLikeMsg(String text, long music_id) {
		this.text = text;
		this.music_id = music_id;
	}

	public void writeTo(JceOutputStream _os) {
		// A null text is skipped, so tag 0 is simply absent.
		if (this.text != null) {
			_os.write(text, 0);
		}
		_os.write(music_id, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.text = _is.readString(0, false);

		this.music_id = _is.read(music_id, 1, false);
	}
}
