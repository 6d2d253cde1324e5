/*
 * Holds a text string and two long values and moves them through the JCE tagged stream format,
 * each field under a fixed tag (0, 1, 2) that writeTo and readFrom must share.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RejectMsg extends JceStruct
{
	public String text = "";

	public long time = 0L;

	public long invite_id = 0L;

	public RejectMsg()
	{
	}

	public RejectMsg(String text, long time, long invite_id)
	{
		this.text = text;
		this.time = time;
		this.invite_id = invite_id;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null text is left out of the stream rather than written under tag 0.
		if (this.text != null) {
			_os.write(this.text, 0);
		}
		_os.write(this.time, 1);
		_os.write(this.invite_id, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.text = _is.readString(0, false);
		this.time = _is.read(this.time, 1, false);
		this.invite_id = _is.read(this.invite_id, 2, false);
	}
}
