/*
 * Carries a pair of double coordinates and a string adcode, and converts them to and from the JCE
 * tag-based stream under tags 0, 1 and 2. writeTo and readFrom must keep those tags in the same
 * order, and display and displaySimple print the same three fields as text.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherHeartBeatReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "Sport.WalkTogetherHeartBeatReq";
	}
	public String fullClassName() {
		return "Sport.WalkTogetherHeartBeatReq";
	}
	public WalkTogetherHeartBeatReq()
	{
		longitude = 0.0D;
		latitude = 0.0D;
		adcode = "";
	}
	public WalkTogetherHeartBeatReq(double longitude, double latitude, String adcode)
	{
		this.longitude = longitude;
		this.latitude = latitude;
		this.adcode = adcode;
	}
	/**
	 * A null argument fails instanceof and returns false; the doubles and the string are each
	 * compared through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof WalkTogetherHeartBeatReq)) {
			return false;
		}
		WalkTogetherHeartBeatReq t = (WalkTogetherHeartBeatReq) o;
		return (JceUtil.equals(this.longitude, t.longitude))
				&& (JceUtil.equals(this.latitude, t.latitude))
				&& (JceUtil.equals(this.adcode, t.adcode));
	}
	/**
	 * Every call prints a stack trace and returns 0, so equal and unequal instances alike share
	 * hash code 0.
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
	 * Implementing Cloneable means the catch is not expected to run; if it did, the method would
	 * return null.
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
	public double getLongitude()
	{
		return longitude;
	}
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
	public double getLatitude()
	{
		return latitude;
	}
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}
	public String getAdcode()
	{
		return adcode;
	}
	public void setAdcode(String adcode)
	{
		this.adcode = adcode;
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(longitude, 0);
		_os.write(latitude, 1);
		// The default value is an empty string, which is written normally; tag 2 is dropped only
		// when adcode has been set to null through the constructor or setAdcode.
		if (adcode != null) {
			_os.write(adcode, 2);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		// Tags 0 and 1 here must match writeTo, and the false argument marks each field as
		// optional.
		this.longitude = _is.read(longitude, 0, false);
		this.latitude = _is.read(latitude, 1, false);
		// Strings go through readString rather than read with a default, still under the tag 2
		// that writeTo uses.
		this.adcode = _is.readString(2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(longitude, "longitude");
		_ds.display(latitude, "latitude");
		_ds.display(adcode, "adcode");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag is passed for each field except the last, so adding a field means moving
		// the false to the new final call.
		_ds.displaySimple(longitude, true);
		_ds.displaySimple(latitude, true);
		_ds.displaySimple(adcode, false);
	}
	public double longitude = 0.0D;

	public double latitude = 0.0D;

	public String adcode = "";
}
