/*
 * Request struct pairing a uid and an Index (tags 0 and 2) with LabelName and GroupId strings
 * (tags 1 and 3). Each string is written only when non-null, so either may be missing on the wire.
 * All four tags are read as optional.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MSSGetLabelListReq extends JceStruct {

	public long uid = 0;
	public String LabelName = "";
	public long Index = 0;
	public String GroupId = "";

	public MSSGetLabelListReq() {
	}

	public MSSGetLabelListReq(long uid, String LabelName, long Index,
			String GroupId) {
		this.uid = uid;
		this.LabelName = LabelName;
		this.Index = Index;
		this.GroupId = GroupId;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(uid, 0);
		if (null != LabelName) {
			_os.write(LabelName, 1);
		}
		_os.write(Index, 2);
		if (null != GroupId) {
			_os.write(GroupId, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		uid = (long) _is.read(uid, 0, false);
		LabelName = _is.readString(1, false);
		Index = (long) _is.read(Index, 2, false);
		GroupId = _is.readString(3, false);
	}
}
