/*
 * Request struct with one uid at tag 0. It is always written and is read as optional, with the
 * current uid as fallback.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MSSGetLabelsReq extends JceStruct {

	public long uid = 0;

	public MSSGetLabelsReq() {
	}

	public MSSGetLabelsReq(long uid) {
		this.uid = uid;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(uid, 0);
	}

	public void readFrom(JceInputStream _is) {
		uid = (long) _is.read(uid, 0, false);
	}

}
