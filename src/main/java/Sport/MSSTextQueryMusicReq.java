/*
 * Request struct with a uid at tag 0, a query Text at tag 1 (omitted when null) and an Index at
 * tag 2. All three tags are read as optional.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MSSTextQueryMusicReq extends JceStruct {

	public long uid = 0;
	public String Text = "";
	public long Index = 0;

	public MSSTextQueryMusicReq() {
	}

	public MSSTextQueryMusicReq(long uid, String Text, long Index) {
		this.uid = uid;
		this.Text = Text;
		this.Index = Index;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(uid, 0);
		if (null != Text) {
			_os.write(Text, 1);
		}
		_os.write(Index, 2);
	}

	public void readFrom(JceInputStream _is) {
		uid = (long) _is.read(uid, 0, false);
		Text = _is.readString(1, false);
		Index = (long) _is.read(Index, 2, false);
	}
}
