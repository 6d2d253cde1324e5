/*
 * Holds three integer counters and converts them to and from the JCE tag-based stream, with
 * writeTo and readFrom using tags 0, 1 and 2 in field order. equals compares all three fields, and
 * display and displaySimple render them as text in the same order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherInfo extends JceStruct implements Cloneable
{
	public String className()
	{
		return "Sport.WalkTogetherInfo";
	}
	public String fullClassName() {
		return "Sport.WalkTogetherInfo";
	}
	public WalkTogetherInfo()
	{
		walk_cnt = 0;
		city_cnt = 0;
		total_distance = 0;
	}
	public WalkTogetherInfo(int walk_cnt, int city_cnt, int total_distance)
	{
		this.walk_cnt = walk_cnt;
		this.city_cnt = city_cnt;
		this.total_distance = total_distance;
	}
	/**
	 * A null argument fails instanceof and yields false; all three ints must match through
	 * JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof WalkTogetherInfo)) {
			return false;
		}
		WalkTogetherInfo t = (WalkTogetherInfo) o;
		return (JceUtil.equals(this.walk_cnt, t.walk_cnt))
				&& (JceUtil.equals(this.city_cnt, t.city_cnt))
				&& (JceUtil.equals(this.total_distance, t.total_distance));
	}
	/**
	 * Every call prints a stack trace and returns 0, so all instances hash alike.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	/**
	 * The class implements Cloneable, so the catch is not expected to run; if it did, the method
	 * would return null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}
	public int getWalk_cnt()
	{
		return walk_cnt;
	}
	public void setWalk_cnt(int walk_cnt)
	{
		this.walk_cnt = walk_cnt;
	}
	public int getCity_cnt()
	{
		return city_cnt;
	}
	public void setCity_cnt(int city_cnt)
	{
		this.city_cnt = city_cnt;
	}
	public int getTotal_distance()
	{
		return total_distance;
	}
	public void setTotal_distance(int total_distance)
	{
		this.total_distance = total_distance;
	}
	public void writeTo(JceOutputStream _os)
	{
		// All three ints are written unconditionally, so unlike the list-bearing structs no tag is
		// ever skipped.
		_os.write(walk_cnt, 0);
		_os.write(city_cnt, 1);
		_os.write(total_distance, 2);
	}
	public void readFrom(JceInputStream _is)
	{
		// Each read passes the current value and false, with tags matching writeTo exactly;
		// renumbering one side alone would put values into the wrong fields.
		this.walk_cnt = _is.read(walk_cnt, 0, false);
		this.city_cnt = _is.read(city_cnt, 1, false);
		this.total_distance = _is.read(total_distance, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(walk_cnt, "walk_cnt");
		_ds.display(city_cnt, "city_cnt");
		_ds.display(total_distance, "total_distance");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The last field passes false and the others pass true.
		_ds.displaySimple(walk_cnt, true);
		_ds.displaySimple(city_cnt, true);
		_ds.displaySimple(total_distance, false);
	}

	public int walk_cnt = 0;

	public int city_cnt = 0;

	public int total_distance = 0;
}
