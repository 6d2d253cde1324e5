/*
 * Holds two ints, minute and steps, as JCE tags 0 and 1, with field-wise equals, a shallow clone
 * and JceDisplayer dumps. StepsReportReq carries lists of these.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StepsDetail extends JceStruct implements Cloneable
{
	public int minute = 0;

	public int steps = 0;

	public String className()
	{
		return "Sport.StepsDetail";
	}

	public String fullClassName()
	{
		return "Sport.StepsDetail";
	}

	public StepsDetail()
	{
	}

	public StepsDetail(int minute, int steps)
	{
		this.minute = minute;
		this.steps = steps;
	}

	public int getMinute()
	{
		return minute;
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	public int getSteps()
	{
		return steps;
	}

	public void setSteps(int steps)
	{
		this.steps = steps;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof StepsDetail))
			return false;
		StepsDetail t = (StepsDetail) o;
		// Both ints must match, so StepsDetail(5, 100) equals another StepsDetail(5, 100) but not
		// StepsDetail(5, 101).
		return (JceUtil.equals(this.minute, t.minute)) && (JceUtil.equals(this.steps, t.steps));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace; this stays consistent with
	 * equals, because equal objects share the same hash.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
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
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Both fields are primitives, so unlike the list and string fields in the other structs they
	 * are written unconditionally; the tags here must match the ones readFrom uses.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.minute, 0);
		_os.write(this.steps, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// Each read passes the current value as its default, so a stream lacking tag 1 leaves
		// steps as it was: 0 on a new instance.
		minute = _is.read(minute, 0, false);
		steps = _is.read(steps, 1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(minute, "minute");
		_ds.display(steps, "steps");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(minute, true);
		_ds.displaySimple(steps, false);
	}

}
