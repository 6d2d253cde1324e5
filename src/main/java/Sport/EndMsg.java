/*
 * A Jce struct with a group id and a long time value. time is always written at tag 1, while the
 * id at tag 0 is written only when not null, and both are read back as optional.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EndMsg extends JceStruct {
	public String group_id;
	public long time;

	public EndMsg() {
		this.group_id = "";
		this.time = 0;
	}

	public EndMsg(String group_id, long time) {
		this.group_id = "";
		this.time = 0;
		this.group_id = group_id;
		this.time = time;
	}

	public void writeTo(JceOutputStream _os) {
		if (this.group_id != null) {
			_os.write(this.group_id, 0);
		}
		_os.write(this.time, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.group_id = _is.readString(0, false);
		this.time = _is.read(this.time, 1, false);
	}
}
