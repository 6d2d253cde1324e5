/*
 * Reply to a cancel request whose only content is an error message string at JCE tag 0.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * App发起音乐邀请取消回复
 */
public final class MusicCancelRsp extends JceStruct {

	//错误信息
	public String err_msg = "";

	public MusicCancelRsp() {
	}

	public MusicCancelRsp(String err_msg) {
		this.err_msg = err_msg;
	}

	public void writeTo(JceOutputStream _os) {
		// A null message is not written, leaving tag 0 absent for the reader.
		if (this.err_msg != null) {
			_os.write(err_msg, 0);
		}
	}


	public void readFrom(JceInputStream _is) {
		this.err_msg = _is.readString(0, false);
	}
}
