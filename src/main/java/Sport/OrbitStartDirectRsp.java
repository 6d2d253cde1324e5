/*
 * Carries one err_msg string under JCE tag 0, with the same layout as OrbitPaceReportRsp: writeTo
 * leaves out a null message, and readFrom reads the tag back as optional.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OrbitStartDirectRsp extends JceStruct implements Cloneable
{
	/**
	 * Defaults to an empty string, which is still written. Only null suppresses tag 0.
	 */
	public String err_msg;

	public OrbitStartDirectRsp()
	{
		this.err_msg = "";
	}

	public OrbitStartDirectRsp(String err_msg)
	{
		this.err_msg = "";
		this.err_msg = err_msg;
	}

	public String className()
	{
		return "Sport.OrbitStartDirectRsp";
	}
	public String fullClassName() {
		return "Sport.OrbitStartDirectRsp";
	}

	public String getErr_msg() {
		return this.err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OrbitStartDirectRsp)) {
			return false;
		}
		OrbitStartDirectRsp t = (OrbitStartDirectRsp)o;
		// Only err_msg decides equality. A null or foreign argument returns false at the
		// instanceof check.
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

	public void readFrom(JceInputStream _is) {
		// Reads tag 0 as optional, so a response encoded without err_msg still decodes.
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
