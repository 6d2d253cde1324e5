/*
 * Carries seven request values as a JCE struct: six doubles in lb_, rt_ and my_ pairs of lon and
 * lat, and one string, my_adcode. writeTo emits them under tags 0 through 6 in declaration order,
 * and readFrom reads the same tags back in the same order. equals, clone and the display methods
 * work over the same seven fields.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//获取同行广场的用户列表的请求
public final class WalkTogetherSquareListReq extends JceStruct implements Cloneable
{
	/**
	 * Nothing here checks the ranges of the coordinate values or how the lb_ and rt_ pairs relate;
	 * they are stored and sent exactly as set.
	 */
	public double lb_lon = 0.0;
	public double lb_lat = 0.0;
	public double rt_lon = 0.0;
	public double rt_lat = 0.0;
	public double my_lon = 0.0;
	public double my_lat = 0.0;
	/**
	 * my_adcode is the only field writeTo can leave out, which happens when it is null.
	 */
	public String my_adcode = "";

	public String className()
	{
		return "Sport.WalkTogetherSquareListReq";
	}
	
	public String fullClassName()
	{
		return "Sport.WalkTogetherSquareListReq";
	}
	
	public WalkTogetherSquareListReq()
	{
	}

	/**
	 * Assigns all seven arguments with no checks.
	 */
	public WalkTogetherSquareListReq(double lb_lon, double lb_lat, double rt_lon, double rt_lat, double my_lon, double my_lat, String my_adcode)
	{
		this.lb_lon = lb_lon;
		this.lb_lat = lb_lat;
		this.rt_lon = rt_lon;
		this.rt_lat = rt_lat;
		this.my_lon = my_lon;
		this.my_lat = my_lat;
		this.my_adcode = my_adcode;
		
	}
	
	
	public double getLb_lon()
	{
		return this.lb_lon;
	}
	public void setLb_lon(double lb_lon)
	{
		this.lb_lon = lb_lon;
	}

	public double getLb_lat()
	{
		return this.lb_lat;
	}
	public void setLb_lat(double lb_lat)
	{
		this.lb_lat = lb_lat;
	}

	public double getRt_lon()
	{
		return this.rt_lon;
	}
	public void setRt_lon(double rt_lon)
	{
		this.rt_lon = rt_lon;
	}

	public double getRt_lat()
	{
		return this.rt_lat;
	}
	public void setRt_lat(double rt_lat)
	{
		this.rt_lat = rt_lat;
	}

	public double getMy_lon()
	{
		return this.my_lon;
	}
	public void setMy_lon(double my_lon)
	{
		this.my_lon = my_lon;
	}

	public double getMy_lat()
	{
		return this.my_lat;
	}
	public void setMy_lat(double my_lat)
	{
		this.my_lat = my_lat;
	}

	public String getMy_adcode()
	{
		return this.my_adcode;
	}
	public void setMy_adcode(String my_adcode)
	{
		this.my_adcode = my_adcode;
	}


	/**
	 * Two requests are equal only when all six doubles and my_adcode match through JceUtil.equals;
	 * any other type, or null, gives false.
	 */
	public boolean equals(Object o)
	{
		if(!(o instanceof WalkTogetherSquareListReq))
		{
			return false;
		}
		WalkTogetherSquareListReq t = (WalkTogetherSquareListReq) o;
		return 
		JceUtil.equals(this.lb_lon, t.lb_lon)
		
		&& JceUtil.equals(this.lb_lat, t.lb_lat)
		
		&& JceUtil.equals(this.rt_lon, t.rt_lon)
		
		&& JceUtil.equals(this.rt_lat, t.rt_lat)
		
		&& JceUtil.equals(this.my_lon, t.my_lon)
		
		&& JceUtil.equals(this.my_lat, t.my_lat)
		
		&& JceUtil.equals(this.my_adcode, t.my_adcode)
		
		;
	}

	/**
	 * Prints a stack trace from an exception it catches itself, then returns 0 for every instance.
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
	 * All six doubles are written even when they are 0.0, so a receiver cannot tell an unset
	 * coordinate from a real zero.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.lb_lon, 0);
		
		_os.write(this.lb_lat, 1);
		
		_os.write(this.rt_lon, 2);
		
		_os.write(this.rt_lat, 3);
		
		_os.write(this.my_lon, 4);
		
		_os.write(this.my_lat, 5);
		
		if (null != this.my_adcode)
		{
			_os.write(this.my_adcode, 6);
		}
		
	}

	/**
	 * Each coordinate read passes the current value as its fallback, so a tag missing from the
	 * stream leaves that field as it was.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.lb_lon = _is.read(this.lb_lon, 0, false);
		
		this.lb_lat = _is.read(this.lb_lat, 1, false);
		
		this.rt_lon = _is.read(this.rt_lon, 2, false);
		
		this.rt_lat = _is.read(this.rt_lat, 3, false);
		
		this.my_lon = _is.read(this.my_lon, 4, false);
		
		this.my_lat = _is.read(this.my_lat, 5, false);
		
		// readString gets no fallback value, so its result for a missing tag replaces my_adcode.
		this.my_adcode = _is.readString(6, false);
		
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lb_lon, "lb_lon");
		_ds.display(this.lb_lat, "lb_lat");
		_ds.display(this.rt_lon, "rt_lon");
		_ds.display(this.rt_lat, "rt_lat");
		_ds.display(this.my_lon, "my_lon");
		_ds.display(this.my_lat, "my_lat");
		_ds.display(this.my_adcode, "my_adcode");
	}

	/**
	 * Values are written without names; only the last one, my_adcode, passes false, so it gets no
	 * following separator.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.lb_lon, true);
		_ds.displaySimple(this.lb_lat, true);
		_ds.displaySimple(this.rt_lon, true);
		_ds.displaySimple(this.rt_lat, true);
		_ds.displaySimple(this.my_lon, true);
		_ds.displaySimple(this.my_lat, true);
		_ds.displaySimple(this.my_adcode, false);
	}

}
