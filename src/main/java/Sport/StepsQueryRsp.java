/*
 * Bundles a list of DaySteps with six ints and one string into a JCE struct under tags 0 to 7, in
 * the same order for writing, reading and both display forms. Only the list and the string can be
 * null, and writeTo skips each one when it is; the ints are always written. equals compares all
 * eight fields, clone is shallow, and hashCode returns 0 for every instance. The static DaySteps
 * template list is built during class initialization, before any readFrom can run.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StepsQueryRsp extends JceStruct implements Cloneable
{
	/**
	 * Shared by all instances; its one default DaySteps tells the reader what type the list
	 * elements decode to.
	 */
	static ArrayList<DaySteps> cache_day_steps;
	public ArrayList<DaySteps> day_steps = null;

	public int reached_day = 0;

	public int steps_target = 0;

	public int today_steps = 0;

	public int steps_rank = 0;

	/**
	 * Starts as an empty string rather than null, so a freshly built response still writes tag 5.
	 */
	public String rank_url = "";

	public int total_steps = 0;

	public int total_distance = 0;

	public String className()
	{
		return "Sport.StepsQueryRsp";
	}

	public String fullClassName()
	{
		return "Sport.StepsQueryRsp";
	}

	public StepsQueryRsp()
	{
	}

	/**
	 * Arguments are stored as given; a null day_steps or rank_url passed here causes that tag to
	 * be dropped on write.
	 */
	public StepsQueryRsp(ArrayList<DaySteps> day_steps, int reached_day, int steps_target, int today_steps, int steps_rank, String rank_url, int total_steps, int total_distance)
	{
		this.day_steps = day_steps;
		this.reached_day = reached_day;
		this.steps_target = steps_target;
		this.today_steps = today_steps;
		this.steps_rank = steps_rank;
		this.rank_url = rank_url;
		this.total_steps = total_steps;
		this.total_distance = total_distance;
	}

	public ArrayList<DaySteps> getDay_steps()
	{
		return day_steps;
	}

	public void setDay_steps(ArrayList<DaySteps> day_steps)
	{
		this.day_steps = day_steps;
	}

	public int getReached_day()
	{
		return reached_day;
	}

	public void setReached_day(int reached_day)
	{
		this.reached_day = reached_day;
	}

	public int getSteps_target()
	{
		return steps_target;
	}

	public void setSteps_target(int steps_target)
	{
		this.steps_target = steps_target;
	}

	public int getToday_steps()
	{
		return today_steps;
	}

	public void setToday_steps(int today_steps)
	{
		this.today_steps = today_steps;
	}

	public int getSteps_rank()
	{
		return steps_rank;
	}

	public void setSteps_rank(int steps_rank)
	{
		this.steps_rank = steps_rank;
	}

	public String getRank_url()
	{
		return rank_url;
	}

	public void setRank_url(String rank_url)
	{
		this.rank_url = rank_url;
	}

	public int getTotal_steps()
	{
		return total_steps;
	}

	public void setTotal_steps(int total_steps)
	{
		this.total_steps = total_steps;
	}

	public int getTotal_distance()
	{
		return total_distance;
	}

	public void setTotal_distance(int total_distance)
	{
		this.total_distance = total_distance;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof StepsQueryRsp))
			return false;
		StepsQueryRsp t = (StepsQueryRsp) o;
		// All eight fields must match; the list and the string are compared through JceUtil like
		// the ints.
		return (JceUtil.equals(this.day_steps, t.day_steps)) && (JceUtil.equals(this.reached_day, t.reached_day)) && (JceUtil.equals(this.steps_target, t.steps_target)) && (JceUtil.equals(this.today_steps, t.today_steps)) && (JceUtil.equals(this.steps_rank, t.steps_rank)) && (JceUtil.equals(this.rank_url, t.rank_url)) && (JceUtil.equals(this.total_steps, t.total_steps)) && (JceUtil.equals(this.total_distance, t.total_distance));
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
	 * The copy shares the same day_steps list with this object, because Object.clone copies field
	 * references only.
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
		// Example: with day_steps set and rank_url null, tags 0 to 4, 6 and 7 are written and tag
		// 5 is left out.
		if (null != day_steps)
		{
			_os.write(day_steps, 0);
		}
		_os.write(reached_day, 1);
		_os.write(steps_target, 2);
		_os.write(today_steps, 3);
		_os.write(steps_rank, 4);
		if (null != rank_url)
		{
			_os.write(rank_url, 5);
		}
		_os.write(total_steps, 6);
		_os.write(total_distance, 7);
	}

	static {
		cache_day_steps = new ArrayList<DaySteps>();
		DaySteps steps = new DaySteps();
		cache_day_steps.add(steps);
	}

	/**
	 * Tags are read in the same ascending order writeTo uses; each int read passes the current
	 * field as its fallback value.
	 */
	public void readFrom(JceInputStream _is)
	{
		day_steps = (ArrayList<DaySteps>) _is.read(cache_day_steps, 0, false);
		reached_day = _is.read(reached_day, 1, false);
		steps_target = _is.read(steps_target, 2, false);
		today_steps = _is.read(today_steps, 3, false);
		steps_rank = _is.read(steps_rank, 4, false);
		// Unlike the int reads, readString takes no fallback argument, so the prior rank_url is
		// not passed in.
		rank_url = _is.readString(5, false);
		total_steps = _is.read(total_steps, 6, false);
		total_distance = _is.read(total_distance, 7, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(day_steps, "day_steps");
		_ds.display(reached_day, "reached_day");
		_ds.display(steps_target, "steps_target");
		_ds.display(today_steps, "today_steps");
		_ds.display(steps_rank, "steps_rank");
		_ds.display(rank_url, "rank_url");
		_ds.display(total_steps, "total_steps");
		_ds.display(total_distance, "total_distance");
	}

	/**
	 * The flag is true for every field except total_distance, which is the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(day_steps, true);
		_ds.displaySimple(reached_day, true);
		_ds.displaySimple(steps_target, true);
		_ds.displaySimple(today_steps, true);
		_ds.displaySimple(steps_rank, true);
		_ds.displaySimple(rank_url, true);
		_ds.displaySimple(total_steps, true);
		_ds.displaySimple(total_distance, false);
	}
}
