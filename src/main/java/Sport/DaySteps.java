/*
 * A Jce struct for one day's step record, holding a day time value, a step count and a reached
 * flag. All three are always written at tags 0 to 2 and read back from the same tags. It also
 * offers bean-style accessors, field-by-field equality, cloning and the two text display forms
 * built with JceDisplayer.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DaySteps extends JceStruct implements Cloneable
{

	public DaySteps()
	{
		day_time = 0;
		steps = 0;
		// The flag starts true. Because readFrom passes the current value as the fallback, input
		// without tag 2 leaves a freshly built object with reached still true.
		reached = true;
	}

	public DaySteps(int day_time, int steps, boolean reached)
	{
		this.day_time = day_time;
		this.steps = steps;
		this.reached = reached;
	}

	public String className()
	{
		return "Sport.DaySteps";
	}

	public String fullClassName()
	{
		return "Sport.DaySteps";
	}

	public int getDay_time()
	{
		return day_time;
	}

	public void setDay_time(int day_time)
	{
		this.day_time = day_time;
	}

	public int getSteps()
	{
		return steps;
	}

	public void setSteps(int steps)
	{
		this.steps = steps;
	}

	public boolean getReached()
	{
		return reached;
	}

	public void setReached(boolean reached)
	{
		this.reached = reached;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof DaySteps))
		{
			return false;
		}
		DaySteps daySteps = (DaySteps) o;
		// Compares all three fields; a null or non-DaySteps argument fails the instanceof check
		// and returns false.
		return JceUtil.equals(day_time, daySteps.day_time) && JceUtil.equals(steps, daySteps.steps) && JceUtil.equals(reached, daySteps.reached);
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
		_os.write(day_time, 0);
		_os.write(steps, 1);
		_os.write(reached, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		day_time = _is.read(day_time, 0, false);
		steps = _is.read(steps, 1, false);
		reached = _is.read(reached, 2, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(day_time, "day_time");
		_ds.display(steps, "steps");
		_ds.display(reached, "reached");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(day_time, true);
		_ds.displaySimple(steps, true);
		// The last field passes false so no separator follows it, while the earlier fields pass
		// true.
		_ds.displaySimple(reached, false);
	}

	public int day_time;
	public int steps;
	public boolean reached;
}
