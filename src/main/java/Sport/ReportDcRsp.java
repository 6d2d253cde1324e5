/*
 * Carries a single int result code, written and read as JCE tag 0; the read passes the current
 * value in as its default.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportDcRsp extends JceStruct
{
	public int retcode = 0;

	public ReportDcRsp()
	{
	}

	public ReportDcRsp(int retcode)
	{
		this.retcode = retcode;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.retcode, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.retcode = _is.read(this.retcode, 0, false);
	}
}
