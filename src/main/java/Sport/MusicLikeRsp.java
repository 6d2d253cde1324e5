/*
 * Reply to a like request carrying just an error message at tag 0.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * App端喜欢音乐回复
 */
public final class MusicLikeRsp extends JceStruct {

	//错误信息
	public String err_msg = "";

	public MusicLikeRsp() {
	}

	public MusicLikeRsp(String err_msg) {
		this.err_msg = err_msg;
	}

	public void writeTo(JceOutputStream _os) {
		// When err_msg is null this method writes nothing at all.
		if (this.err_msg != null) {
			_os.write(err_msg, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.err_msg = _is.readString(0, false);
	}
}
