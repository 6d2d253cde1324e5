/*
 * Packs two lists, one of DaySteps and one of StepsDetail, together with two strings and an int
 * into a JCE struct under tags 0 to 4. writeTo skips any null list or string and always writes the
 * int; readFrom reads the same tags back and uses two static one-element template lists for the
 * element types. equals checks all five fields, clone copies references only, and hashCode is 0
 * for every instance.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StepsReportReq extends JceStruct implements Cloneable
{
	static ArrayList<DaySteps> cache_day_steps;
	/**
	 * Companion template for tag 1; the single static block below fills both caches.
	 */
	static ArrayList<StepsDetail> cache_steps_detail;
	public ArrayList<DaySteps> day_steps = null;

	public ArrayList<StepsDetail> steps_detail = null;

	/**
	 * lon and lat default to empty strings, so a new request writes tags 2 and 3 even when they
	 * are never set.
	 */
	public String lon = "";

	public String lat = "";

	public int adcode = 0;

	public String className()
	{
		return "Sport.StepsReportReq";
	}

	public String fullClassName()
	{
		return "Sport.StepsReportReq";
	}

	public StepsReportReq()
	{
	}

	public StepsReportReq(ArrayList<DaySteps> day_steps, ArrayList<StepsDetail> steps_detail, String lon, String lat, int adcode)
	{
		this.day_steps = day_steps;
		this.steps_detail = steps_detail;
		this.lon = lon;
		this.lat = lat;
		this.adcode = adcode;
	}

	public ArrayList<DaySteps> getDay_steps()
	{
		return day_steps;
	}

	public void setDay_steps(ArrayList<DaySteps> day_steps)
	{
		this.day_steps = day_steps;
	}

	public ArrayList<StepsDetail> getSteps_detail()
	{
		return steps_detail;
	}

	public void setSteps_detail(ArrayList<StepsDetail> steps_detail)
	{
		this.steps_detail = steps_detail;
	}

	public String getLon()
	{
		return lon;
	}

	public void setLon(String lon)
	{
		this.lon = lon;
	}

	public String getLat()
	{
		return lat;
	}

	public void setLat(String lat)
	{
		this.lat = lat;
	}

	public int getAdcode()
	{
		return adcode;
	}

	public void setAdcode(int adcode)
	{
		this.adcode = adcode;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof StepsReportReq))
			return false;
		StepsReportReq t = (StepsReportReq) o;
		// All five fields must match; ArrayList equality goes element by element, so StepsDetail
		// entries are compared on minute and steps.
		return (JceUtil.equals(this.day_steps, t.day_steps)) && (JceUtil.equals(this.steps_detail, t.steps_detail)) && (JceUtil.equals(this.lon, t.lon)) && (JceUtil.equals(this.lat, t.lat)) && (JceUtil.equals(this.adcode, t.adcode));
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
	 * Both lists stay shared between the original and the copy.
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
		// Example: a request that has only adcode set and both lists null writes tags 2, 3 and 4,
		// because lon and lat default to empty strings.
		if (null != day_steps)
		{
			_os.write(day_steps, 0);
		}
		if (null != steps_detail)
		{
			_os.write(steps_detail, 1);
		}
		if (null != lon)
		{
			_os.write(lon, 2);
		}
		if (null != lat)
		{
			_os.write(lat, 3);
		}
		_os.write(adcode, 4);
	}

	static {
		// The DaySteps and StepsDetail samples come from no-argument constructors; they serve
		// readFrom only as element-type templates.
		cache_day_steps = new ArrayList<DaySteps>();
		DaySteps steps = new DaySteps();
		cache_day_steps.add(steps);
		cache_steps_detail = new ArrayList<StepsDetail>();
		StepsDetail detail = new StepsDetail();
		cache_steps_detail.add(detail);
	}

	/**
	 * Tags 0 and 1 need separate template lists because the two lists hold different element
	 * types.
	 */
	public void readFrom(JceInputStream _is)
	{
		day_steps = (ArrayList<DaySteps>) _is.read(cache_day_steps, 0, false);
		steps_detail = (ArrayList<StepsDetail>) _is.read(cache_steps_detail, 1, false);
		lon = _is.readString(2, false);
		lat = _is.readString(3, false);
		adcode = _is.read(adcode, 4, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(day_steps, "day_steps");
		_ds.display(steps_detail, "steps_detail");
		_ds.display(lon, "lon");
		_ds.display(lat, "lat");
		_ds.display(adcode, "adcode");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but adcode gets true, which marks adcode as the final field.
		_ds.displaySimple(day_steps, true);
		_ds.displaySimple(steps_detail, true);
		_ds.displaySimple(lon, true);
		_ds.displaySimple(lat, true);
		_ds.displaySimple(adcode, false);
	}

}
