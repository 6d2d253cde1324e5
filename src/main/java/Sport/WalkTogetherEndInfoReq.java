/*
 * Wraps one string, walk_id, as a single-field JCE struct under tag 0, with equals, clone and the
 * display methods all covering only that string.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherEndInfoReq extends JceStruct implements Cloneable
{
	//漫步id
	public String walk_id = "";

	public String className()
	{
		return "Sport.WalkTogetherEndInfoReq";
	}
	public String fullClassName()
	{
		return "Sport.WalkTogetherEndInfoReq";
	}

	public WalkTogetherEndInfoReq()
	{
	}
	/**
	 * Stores the id as given; a null here means writeTo emits nothing.
	 */
	public WalkTogetherEndInfoReq(String walk_id)
	{
		this.walk_id = walk_id;
	}

	public String getWalk_id()
	{
		return walk_id;
	}
	public void setWalk_id(String walk_id)
	{
		this.walk_id = walk_id;
	}

	/**
	 * Returns false for null or another type, then compares walk_id through JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof WalkTogetherEndInfoReq))
			return false;

		WalkTogetherEndInfoReq t = (WalkTogetherEndInfoReq) o;
		return (JceUtil.equals(walk_id, t.walk_id));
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
	/**
	 * A null walk_id writes nothing, leaving an empty struct body, while an empty string is still
	 * written as tag 0.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != walk_id)
		{
			_os.write(walk_id, 0);
		}
	}
	/**
	 * Replaces walk_id with whatever readString returns for tag 0; unlike the primitive reads, the
	 * field's current value is not passed in.
	 */
	public void readFrom(JceInputStream _is)
	{
		walk_id = _is.readString(0, false);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(walk_id, "walk_id");
	}
	/**
	 * Sole field, so no separator is requested after it.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(walk_id, false);
	}
}
