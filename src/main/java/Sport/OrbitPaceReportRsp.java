/*
 * Carries one err_msg string as a JCE struct under tag 0. writeTo stores it only when it is
 * non-null, readFrom reads tag 0 back as optional, and the display methods render the same single
 * field.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OrbitPaceReportRsp extends JceStruct implements Cloneable
{
	/**
	 * Starts as an empty string, which is still written. Only null keeps tag 0 out of the encoded
	 * form.
	 */
	public String err_msg;

	public OrbitPaceReportRsp()
	{
		this.err_msg = "";
	}

	public OrbitPaceReportRsp(String err_msg)
	{
		this.err_msg = "";
		this.err_msg = err_msg;
	}

	public String className()
	{
		return "Sport.OrbitPaceReportRsp";
	}
	public String fullClassName() {
		return "Sport.OrbitPaceReportRsp";
	}

	public String getErr_msg() {
		return this.err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OrbitPaceReportRsp)) {
			return false;
		}
		OrbitPaceReportRsp t = (OrbitPaceReportRsp)o;
		// Equality depends only on err_msg. A null or foreign argument fails the instanceof check
		// and yields false.
		return (JceUtil.equals(this.err_msg, t.err_msg));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.err_msg)
			_os.write(this.err_msg, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The false flag lets a message encoded without tag 0 still decode. The tag number must
		// match the one used in writeTo.
		this.err_msg = _is.readString(0, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.err_msg, "err_msg");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.err_msg, false);
	}
}
