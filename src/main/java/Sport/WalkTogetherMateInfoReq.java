/*
 * Holds a long mate_uid and an int detail, and converts them to and from the JCE tag-based stream
 * under tags 0 and 1. writeTo and readFrom must keep those tags paired, and equals, display and
 * displaySimple cover both fields in the same order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherMateInfoReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "Sport.WalkTogetherMateInfoReq";
	}
	public String fullClassName() {
		return "Sport.WalkTogetherMateInfoReq";
	}
	public WalkTogetherMateInfoReq()
	{
		mate_uid = 0L;
		detail = 0;
	}
	public WalkTogetherMateInfoReq(long mate_uid, int detail)
	{
		this.mate_uid = mate_uid;
		this.detail = detail;
	}
	/**
	 * A null argument fails instanceof and returns false; both fields must match through
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof WalkTogetherMateInfoReq)) {
			return false;
		}
		WalkTogetherMateInfoReq t = (WalkTogetherMateInfoReq) o;
		return (JceUtil.equals(this.mate_uid, t.mate_uid))
				&& (JceUtil.equals(this.detail, t.detail));
	}
	/**
	 * Every call prints a stack trace and returns 0, so all instances hash alike.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	/**
	 * The class implements Cloneable, so the catch is not expected to run; if it did, null would
	 * be returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}
	public long getMate_uid()
	{
		return mate_uid;
	}
	public void setMate_uid(long mate_uid)
	{
		this.mate_uid = mate_uid;
	}
	public int getDetail()
	{
		return detail;
	}
	public void setDetail(int detail)
	{
		this.detail = detail;
	}
	public void writeTo(JceOutputStream _os)
	{
		// Both fields are always written, tag 0 for mate_uid and tag 1 for detail.
		_os.write(mate_uid, 0);
		_os.write(detail, 1);
	}
	public void readFrom(JceInputStream _is)
	{
		// The tags match writeTo, and the false argument marks each as optional.
		this.mate_uid = _is.read(mate_uid, 0, false);
		this.detail = _is.read(detail, 1, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mate_uid, "mate_uid");
		_ds.display(detail, "detail");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// detail, the last field, passes false.
		_ds.displaySimple(mate_uid, true);
		_ds.displaySimple(detail, false);
	}
	public long mate_uid = 0L;

	public int detail = 0;
}
