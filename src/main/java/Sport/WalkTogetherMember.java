/*
 * Holds eight fields (an id, an integer distance, two coordinates, two integer counters and two
 * strings) as a JCE struct. writeTo and readFrom map the fields to tags 0 through 7 in declaration
 * order, with no gaps, and must stay matched for a round trip to restore the same values. equals,
 * clone and the two display methods cover the same eight fields.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//开始同行时除自己以外的同行成员
public final class WalkTogetherMember extends JceStruct implements Cloneable
{
	public long member_uid = 0;
	public int user_distance = 0;
	public double longitude = 0.0;
	public double latitude = 0.0;
	public int orbit_display = 0;
	public int step_per_minute = 0;
	/**
	 * pass_user and calorie are strings, not numbers, so they travel as string tags and are the
	 * only fields that writeTo can leave out.
	 */
	public String pass_user = "";
	public String calorie = "";

	public String className()
	{
		return "Sport.WalkTogetherMember";
	}
	
	public String fullClassName()
	{
		return "Sport.WalkTogetherMember";
	}
	
	public WalkTogetherMember()
	{
	}

	/**
	 * Stores the arguments without checks; a null string passes through and later drops its tag in
	 * writeTo.
	 */
	public WalkTogetherMember(long member_uid, int user_distance, double longitude, double latitude, int orbit_display, int step_per_minute, String pass_user, String calorie)
	{
		this.member_uid = member_uid;
		this.user_distance = user_distance;
		this.longitude = longitude;
		this.latitude = latitude;
		this.orbit_display = orbit_display;
		this.step_per_minute = step_per_minute;
		this.pass_user = pass_user;
		this.calorie = calorie;
		
	}
	
	
	public long getMember_uid()
	{
		return this.member_uid;
	}
	public void setMember_uid(long member_uid)
	{
		this.member_uid = member_uid;
	}

	public int getUser_distance()
	{
		return this.user_distance;
	}
	public void setUser_distance(int user_distance)
	{
		this.user_distance = user_distance;
	}

	public double getLongitude()
	{
		return this.longitude;
	}
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return this.latitude;
	}
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public int getOrbit_display()
	{
		return this.orbit_display;
	}
	public void setOrbit_display(int orbit_display)
	{
		this.orbit_display = orbit_display;
	}

	public int getStep_per_minute()
	{
		return this.step_per_minute;
	}
	public void setStep_per_minute(int step_per_minute)
	{
		this.step_per_minute = step_per_minute;
	}

	public String getPass_user()
	{
		return this.pass_user;
	}
	public void setPass_user(String pass_user)
	{
		this.pass_user = pass_user;
	}

	public String getCalorie()
	{
		return this.calorie;
	}
	public void setCalorie(String calorie)
	{
		this.calorie = calorie;
	}


	/**
	 * Null or a different type gives false; otherwise all eight fields are compared in declaration
	 * order through JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if(!(o instanceof WalkTogetherMember))
		{
			return false;
		}
		WalkTogetherMember t = (WalkTogetherMember) o;
		return 
		JceUtil.equals(this.member_uid, t.member_uid)
		
		&& JceUtil.equals(this.user_distance, t.user_distance)
		
		&& JceUtil.equals(this.longitude, t.longitude)
		
		&& JceUtil.equals(this.latitude, t.latitude)
		
		&& JceUtil.equals(this.orbit_display, t.orbit_display)
		
		&& JceUtil.equals(this.step_per_minute, t.step_per_minute)
		
		&& JceUtil.equals(this.pass_user, t.pass_user)
		
		&& JceUtil.equals(this.calorie, t.calorie)
		
		;
	}

	/**
	 * Each call prints a stack trace from an exception it catches itself, then returns 0 for every
	 * instance.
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

	/**
	 * If CloneNotSupportedException were thrown with assertions disabled, the method would return
	 * null.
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

	/**
	 * The six numeric fields are written every time, so zero values still take up their tags.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.member_uid, 0);
		
		_os.write(this.user_distance, 1);
		
		_os.write(this.longitude, 2);
		
		_os.write(this.latitude, 3);
		
		_os.write(this.orbit_display, 4);
		
		_os.write(this.step_per_minute, 5);
		
		// Only a non-null string is written; a null pass_user or calorie is left out of the
		// stream.
		if (null != this.pass_user)
		{
			_os.write(this.pass_user, 6);
		}
		
		if (null != this.calorie)
		{
			_os.write(this.calorie, 7);
		}
		
	}

	/**
	 * All tags are optional. A numeric tag missing from the stream leaves its field unchanged,
	 * because the current value is passed as the fallback: a step_per_minute already set to 60
	 * stays 60.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.member_uid = _is.read(this.member_uid, 0, false);
		
		this.user_distance = _is.read(this.user_distance, 1, false);
		
		this.longitude = _is.read(this.longitude, 2, false);
		
		this.latitude = _is.read(this.latitude, 3, false);
		
		this.orbit_display = _is.read(this.orbit_display, 4, false);
		
		this.step_per_minute = _is.read(this.step_per_minute, 5, false);
		
		// readString gets no fallback, so its result for a missing tag replaces the earlier
		// string.
		this.pass_user = _is.readString(6, false);
		
		this.calorie = _is.readString(7, false);
		
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.member_uid, "member_uid");
		_ds.display(this.user_distance, "user_distance");
		_ds.display(this.longitude, "longitude");
		_ds.display(this.latitude, "latitude");
		_ds.display(this.orbit_display, "orbit_display");
		_ds.display(this.step_per_minute, "step_per_minute");
		_ds.display(this.pass_user, "pass_user");
		_ds.display(this.calorie, "calorie");
	}

	/**
	 * Every value passes true except calorie, the last one, which passes false to mark that no
	 * field follows.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.member_uid, true);
		_ds.displaySimple(this.user_distance, true);
		_ds.displaySimple(this.longitude, true);
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.orbit_display, true);
		_ds.displaySimple(this.step_per_minute, true);
		_ds.displaySimple(this.pass_user, true);
		_ds.displaySimple(this.calorie, false);
	}

}
