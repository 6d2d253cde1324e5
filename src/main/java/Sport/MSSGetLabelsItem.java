/*
 * Single label entry, carried in lists by MSSGetLabelsRsp. LabelName sits at tag 0 and is written
 * only when non-null; NextIndex sits at tag 1 and is always written.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MSSGetLabelsItem extends JceStruct {

	public String LabelName = "";
	public long NextIndex = 0;

	public MSSGetLabelsItem() {
	}

	public MSSGetLabelsItem(String LabelName, long NextIndex) {
		this.LabelName = LabelName;
		this.NextIndex = NextIndex;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != LabelName) {
			_os.write(LabelName, 0);
		}
		_os.write(NextIndex, 1);
	}

	public void readFrom(JceInputStream _is) {
		LabelName = _is.readString(0, false);
		NextIndex = (long) _is.read(NextIndex, 1, false);
	}

}
