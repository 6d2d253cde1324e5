/*
 * Pairs a long id (tag 0) with a list of DaySteps (tag 1) for the JCE stream, and offers equals, a
 * shallow clone and JceDisplayer dumps over both fields. The static template list is filled during
 * class initialization, so it is ready before any readFrom runs. writeTo always writes the id but
 * skips a null list.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Steps7DayQueryRsp extends JceStruct implements Cloneable
{
	/**
	 * Shared by every instance; its one default DaySteps tells the reader what element type to
	 * decode into the list.
	 */
	static ArrayList<DaySteps> cache_day_steps;
	public long query_uid = 0L;
	public ArrayList<DaySteps> day_steps = null;

	public String className()
	{
		return "Sport.Steps7DayQueryRsp";
	}

	public String fullClassName()
	{
		return "Sport.Steps7DayQueryRsp";
	}

	public Steps7DayQueryRsp()
	{
	}

	public Steps7DayQueryRsp(long query_uid, ArrayList<DaySteps> day_steps)
	{
		this.query_uid = query_uid;
		this.day_steps = day_steps;
	}

	public long getQuery_uid()
	{
		return query_uid;
	}

	public void setQuery_uid(long query_uid)
	{
		this.query_uid = query_uid;
	}

	public ArrayList<DaySteps> getDay_steps()
	{
		return day_steps;
	}

	public void setDay_steps(ArrayList<DaySteps> day_steps)
	{
		this.day_steps = day_steps;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof Steps7DayQueryRsp))
			return false;
		Steps7DayQueryRsp t = (Steps7DayQueryRsp) o;
		// Both the id and the day list must match, with each compared through JceUtil.
		return (JceUtil.equals(this.query_uid, t.query_uid)) && (JceUtil.equals(this.day_steps, t.day_steps));
	}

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

	/**
	 * Object.clone copies field references only, so the clone shares the same day_steps list
	 * object with this one.
	 */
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(query_uid, 0);
		// Tag 1 is omitted when the list is null, while the id at tag 0 is written in every case.
		if (null != day_steps)
		{
			_os.write(day_steps, 1);
		}
	}

	static {
		cache_day_steps = new ArrayList<DaySteps>();
		DaySteps steps = new DaySteps();
		cache_day_steps.add(steps);
	}

	public void readFrom(JceInputStream _is)
	{
		query_uid = _is.read(query_uid, 0, false);
		day_steps = (ArrayList<DaySteps>) _is.read(cache_day_steps, 1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(query_uid, "query_uid");
		_ds.display(day_steps, "day_steps");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true after the id and false after the list, the final field.
		_ds.displaySimple(query_uid, true);
		_ds.displaySimple(day_steps, false);
	}

}
