/*
 * Wraps a single long id, mate_uid, as a one-field JCE struct stored under tag 0. writeTo and
 * readFrom move it over the wire, and equals, clone and both display methods deal with that one
 * field.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherCardInfoReq extends JceStruct implements Cloneable
{
	/**
	 * The sole field and tag 0 on the wire; it defaults to 0L, which a request that never calls a
	 * setter still serializes.
	 */
	public long mate_uid = 0L;

	public String className()
	{
		return "Sport.WalkTogetherCardInfoReq";
	}
	public String fullClassName()
	{
		return "Sport.WalkTogetherCardInfoReq";
	}

	public WalkTogetherCardInfoReq()
	{
	}
	public WalkTogetherCardInfoReq(long mate_uid)
	{
		this.mate_uid = mate_uid;
	}

	public long getMate_uid()
	{
		return mate_uid;
	}
	public void setMate_uid(long mate_uid)
	{
		this.mate_uid = mate_uid;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof WalkTogetherCardInfoReq))
			return false;

		WalkTogetherCardInfoReq t = (WalkTogetherCardInfoReq) o;
		return (JceUtil.equals(mate_uid, t.mate_uid));
	}
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(mate_uid, 0);
	}
	/**
	 * Optional read: a stream without tag 0 returns the value passed in as fallback, which is the
	 * field's current value.
	 */
	public void readFrom(JceInputStream _is)
	{
		mate_uid = (long) _is.read(mate_uid, 0, false);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mate_uid, "mate_uid");
	}
	/**
	 * Being the only field, it passes false so no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(mate_uid, false);
	}
}
