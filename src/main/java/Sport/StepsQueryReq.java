/*
 * Sends a list of Integer values under JCE tag 0, with list-based equals, a shallow clone and
 * JceDisplayer dumps. A static one-element list is built at class load and primes readFrom with
 * the element type to decode.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StepsQueryReq extends JceStruct implements Cloneable
{
	/**
	 * Shared template for readFrom: its single element stands for the element type of the decoded
	 * list.
	 */
	static ArrayList<Integer> cache_day_time;

	public ArrayList<Integer> day_time = null;

	public String className()
	{
		return "Sport.StepsQueryReq";
	}

	public String fullClassName()
	{
		return "Sport.StepsQueryReq";
	}

	public StepsQueryReq()
	{
	}

	public StepsQueryReq(ArrayList<Integer> day_time)
	{
		this.day_time = day_time;
	}

	public ArrayList<Integer> getDay_time()
	{
		return day_time;
	}

	public void setDay_time(ArrayList<Integer> day_time)
	{
		this.day_time = day_time;
	}

	/**
	 * Equality rests on the list alone, which is compared through JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof StepsQueryReq))
			return false;
		StepsQueryReq t = (StepsQueryReq) o;
		return (JceUtil.equals(this.day_time, t.day_time));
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
	 * The clone shares the same day_time list, so adding to the list through one object also
	 * changes what the other sees.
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
		// A null list writes nothing at all, which leaves the encoded struct empty.
		if (null != day_time)
		{
			_os.write(day_time, 0);
		}
	}

	static {
		cache_day_time = new ArrayList<Integer>();
		// add autoboxes this int to an Integer, giving the reader an Integer template element.
		int day = 0;
		cache_day_time.add(day);
	}

	public void readFrom(JceInputStream _is)
	{
		day_time = (ArrayList<Integer>) _is.read(cache_day_time, 0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(day_time, "day_time");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(day_time, false);
	}

}
