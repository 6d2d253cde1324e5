/*
 * Holds a long mate_uid and an int interact_type, and converts them to and from the JCE tag-based
 * stream under tags 0 and 1. writeTo and readFrom must keep those two tags paired, and equals,
 * display and displaySimple cover both fields in the same order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherInteractReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "Sport.WalkTogetherInteractReq";
	}
	public String fullClassName() {
		return "Sport.WalkTogetherInteractReq";
	}
	public WalkTogetherInteractReq()
	{
		mate_uid = 0L;
		interact_type = 0;
	}
	public WalkTogetherInteractReq(long mate_uid, int interact_type)
	{
		this.mate_uid = mate_uid;
		this.interact_type = interact_type;
	}
	/**
	 * A null argument fails instanceof and yields false; both fields must match through
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof WalkTogetherInteractReq)) {
			return false;
		}
		WalkTogetherInteractReq t = (WalkTogetherInteractReq) o;
		return (JceUtil.equals(this.mate_uid, t.mate_uid))
				&& (JceUtil.equals(this.interact_type, t.interact_type));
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
	 * The class implements Cloneable, so the catch is not expected to run; if it did, the method
	 * would return null.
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
	public int getInteract_type()
	{
		return interact_type;
	}
	public void setInteract_type(int interact_type)
	{
		this.interact_type = interact_type;
	}
	public void writeTo(JceOutputStream _os)
	{
		// Both fields are written unconditionally, so the stream always carries tags 0 and 1.
		_os.write(mate_uid, 0);
		_os.write(interact_type, 1);
	}
	public void readFrom(JceInputStream _is)
	{
		// The tags must mirror writeTo, and false marks each field as not required.
		this.mate_uid = _is.read(mate_uid, 0, false);
		this.interact_type = _is.read(interact_type, 1, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mate_uid, "mate_uid");
		_ds.display(interact_type, "interact_type");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// interact_type is last and passes false.
		_ds.displaySimple(mate_uid, true);
		_ds.displaySimple(interact_type, false);
	}

	public long mate_uid = 0L;

	public int interact_type = 0;
}
