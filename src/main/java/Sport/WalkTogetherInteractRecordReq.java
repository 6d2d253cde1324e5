/*
 * Holds a long mate_uid and two int paging values, and converts them to and from the JCE tag-based
 * stream under tags 0, 1 and 2. writeTo and readFrom must keep those tags paired field for field,
 * and equals, display and displaySimple walk the fields in the same order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherInteractRecordReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "Sport.WalkTogetherInteractRecordReq";
	}
	public String fullClassName() {
		return "Sport.WalkTogetherInteractRecordReq";
	}
	public WalkTogetherInteractRecordReq()
	{
		mate_uid = 0L;
		pageno = 0;
		pagenum = 0;
	}
	public WalkTogetherInteractRecordReq(long mate_uid, int pageno, int pagenum)
	{
		this.mate_uid = mate_uid;
		this.pageno = pageno;
		this.pagenum = pagenum;
	}
	/**
	 * A null argument fails instanceof and returns false; otherwise mate_uid, pageno and pagenum
	 * must all match.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof WalkTogetherInteractRecordReq)) {
			return false;
		}
		WalkTogetherInteractRecordReq t = (WalkTogetherInteractRecordReq) o;
		return (JceUtil.equals(this.mate_uid, t.mate_uid))
				&& (JceUtil.equals(this.pageno, t.pageno))
				&& (JceUtil.equals(this.pagenum, t.pagenum));
	}
	/**
	 * Every call prints a stack trace and returns 0, so all instances share hash code 0.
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
	 * The class implements Cloneable, so the catch is not expected to run; if it did, null is
	 * returned.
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
	public int getPageno()
	{
		return pageno;
	}
	public void setPageno(int pageno)
	{
		this.pageno = pageno;
	}
	public int getPagenum()
	{
		return pagenum;
	}
	public void setPagenum(int pagenum)
	{
		this.pagenum = pagenum;
	}
	public void writeTo(JceOutputStream _os)
	{
		// mate_uid goes out under tag 0 as a long, and readFrom passes a long default for the same
		// tag, so the type must stay long on both sides.
		_os.write(mate_uid, 0);
		_os.write(pageno, 1);
		_os.write(pagenum, 2);
	}
	public void readFrom(JceInputStream _is)
	{
		// The false argument marks each tag as not required; the tags mirror writeTo in order.
		this.mate_uid = _is.read(mate_uid, 0, false);
		this.pageno = _is.read(pageno, 1, false);
		this.pagenum = _is.read(pagenum, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mate_uid, "mate_uid");
		_ds.display(pageno, "pageno");
		_ds.display(pagenum, "pagenum");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only pagenum, the last field, passes false.
		_ds.displaySimple(mate_uid, true);
		_ds.displaySimple(pageno, true);
		_ds.displaySimple(pagenum, false);
	}
	public long mate_uid = 0L;

	public int pageno = 0;

	public int pagenum = 0;
}
