/*
 * Holds fourteen values as a JCE struct: longs, doubles, floats, ints and the adcode string.
 * writeTo emits them under tags 0 through 13 in declaration order, and readFrom reads the same
 * tags back, all as optional, so each field's tag number must stay paired across both methods.
 * display and displaySimple walk the fields in that same order. Instances are the elements of the
 * point list carried by OrbitPointReportReq.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OrbitPoint extends JceStruct implements Cloneable
{
	/**
	 * Tag 0 of the point. OrbitPointReportReq also carries an orbit_id of its own at tag 1, beside
	 * its list of points.
	 */
	public long orbit_id;
	public double speed;
	public double latitude;
	public double longitude;
	public long time;
	/**
	 * latitudef, longitudef and timef sit at tags 5 to 7, after the unsuffixed fields at tags 2 to
	 * 4. Each set is encoded, decoded and compared independently of the other.
	 */
	public double latitudef;
	public double longitudef;
	public long timef;
	/**
	 * A float at tag 8, while speed is a double at tag 1, so the two are written with different
	 * value types.
	 */
	public float speedf;
	public int accuracy;
	public int step;
	public float altitude;
	/**
	 * A String here at tag 12, unlike the long adcode in PPSGetOrbitList2Req. It is the only field
	 * writeTo skips when null.
	 */
	public String adcode;
	public int orbit_display;

	/**
	 * Zeroes every numeric field and sets adcode to an empty string, so writeTo on a default point
	 * emits all fourteen tags.
	 */
	public OrbitPoint()
	{
		this.orbit_id = 0L;
		this.speed = 0.0D;
		this.latitude = 0.0D;
		this.longitude = 0.0D;
		this.time = 0L;
		this.latitudef = 0.0D;
		this.longitudef = 0.0D;
		this.timef = 0L;
		this.speedf = 0.0F;
		this.accuracy = 0;
		this.step = 0;
		this.altitude = 0F;
		this.adcode = "";
		this.orbit_display = 0;
	}

	/**
	 * Assigns all fourteen fields in tag order. A null adcode passed here leaves tag 12 out when
	 * the point is encoded.
	 */
	public OrbitPoint(long orbit_id, double speed, double latitude, double longitude, long time, double latitudef, double longitudef, long timef, float speedf, int accuracy, int step, float altitude, String adcode, int orbit_display)
	{
		this.orbit_id = 0L;
		this.speed = 0.0D;
		this.latitude = 0.0D;
		this.longitude = 0.0D;
		this.time = 0L;
		this.latitudef = 0.0D;
		this.longitudef = 0.0D;
		this.timef = 0L;
		this.speedf = 0.0F;
		this.accuracy = 0;
		this.step = 0;
		this.altitude = 0F;
		this.adcode = "";
		this.orbit_display = 0;
		this.orbit_id = orbit_id;
		this.speed = speed;
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
		this.latitudef = latitudef;
		this.longitudef = longitudef;
		this.timef = timef;
		this.speedf = speedf;
		this.accuracy = accuracy;
		this.step = step;
		this.altitude = altitude;
		this.adcode = adcode;
		this.orbit_display = orbit_display;
	}

	public String className()
	{
		return "Sport.OrbitPoint";
	}
	public String fullClassName() {
		return "Sport.OrbitPoint";
	}

	public long getOrbit_id() {
		return this.orbit_id;
	}

	public void setOrbit_id(long orbit_id) {
		this.orbit_id = orbit_id;
	}

	public double getSpeed() {
		return this.speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public long getTime() {
		return this.time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public double getLatitudef() {
		return this.latitudef;
	}

	public void setLatitudef(double latitudef) {
		this.latitudef = latitudef;
	}

	public double getLongitudef() {
		return this.longitudef;
	}

	public void setLongitudef(double longitudef) {
		this.longitudef = longitudef;
	}

	public long getTimef() {
		return this.timef;
	}

	public void setTimef(long timef) {
		this.timef = timef;
	}

	public float getSpeedf() {
		return this.speedf;
	}

	public void setSpeedf(float speedf) {
		this.speedf = speedf;
	}

	public int getAccuracy() {
		return this.accuracy;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public int getStep() {
		return this.step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public float getAltitude() {
		return this.altitude;
	}

	public void setAltitude(float altitude) {
		this.altitude = altitude;
	}

	public String getAdcode() {
		return this.adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public int getOrbit_display() {
		return this.orbit_display;
	}

	public void setOrbit_display(int orbit_display) {
		this.orbit_display = orbit_display;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OrbitPoint)) {
			return false;
		}
		OrbitPoint t = (OrbitPoint)o;
		// Compares all fourteen fields pairwise with JceUtil.equals, so points that differ in any
		// single field, including a suffixed copy, are unequal.
		return ((JceUtil.equals(this.orbit_id, t.orbit_id)) && (JceUtil.equals(this.speed, t.speed)) && (JceUtil.equals(this.latitude, t.latitude)) && (JceUtil.equals(this.longitude, t.longitude)) && (JceUtil.equals(this.time, t.time)) && (JceUtil.equals(this.latitudef, t.latitudef)) && (JceUtil.equals(this.longitudef, t.longitudef)) && (JceUtil.equals(this.timef, t.timef)) && (JceUtil.equals(this.speedf, t.speedf)) && (JceUtil.equals(this.accuracy, t.accuracy)) && (JceUtil.equals(this.step, t.step)) && (JceUtil.equals(this.altitude, t.altitude)) && (JceUtil.equals(this.adcode, t.adcode)) && (JceUtil.equals(this.orbit_display, t.orbit_display)));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// The tag numbers here are the wire contract shared with readFrom. Changing one on only
		// one side makes data written by one side decode into the wrong field on the other.
		_os.write(this.orbit_id, 0);
		_os.write(this.speed, 1);
		_os.write(this.latitude, 2);
		_os.write(this.longitude, 3);
		_os.write(this.time, 4);
		_os.write(this.latitudef, 5);
		_os.write(this.longitudef, 6);
		_os.write(this.timef, 7);
		_os.write(this.speedf, 8);
		_os.write(this.accuracy, 9);
		_os.write(this.step, 10);
		_os.write(this.altitude, 11);
		// A null adcode is left out entirely rather than written, which the optional read of tag
		// 12 tolerates.
		if (null != this.adcode)
			_os.write(this.adcode, 12);
		_os.write(this.orbit_display, 13);
	}

	public void readFrom(JceInputStream _is) {
		// Each numeric read passes the field's current value as the fallback, so on a freshly
		// built point an absent tag leaves 0. The false flag keeps every tag optional.
		this.orbit_id = _is.read(this.orbit_id, 0, false);
		this.speed = _is.read(this.speed, 1, false);
		this.latitude = _is.read(this.latitude, 2, false);
		this.longitude = _is.read(this.longitude, 3, false);
		this.time = _is.read(this.time, 4, false);
		this.latitudef = _is.read(this.latitudef, 5, false);
		this.longitudef = _is.read(this.longitudef, 6, false);
		this.timef = _is.read(this.timef, 7, false);
		this.speedf = _is.read(this.speedf, 8, false);
		this.accuracy = _is.read(this.accuracy, 9, false);
		this.step = _is.read(this.step, 10, false);
		this.altitude = _is.read(this.altitude, 11, false);
		this.adcode = _is.readString(12, false);
		this.orbit_display = _is.read(this.orbit_display, 13, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.orbit_id, "orbit_id");
		_ds.display(this.speed, "speed");
		_ds.display(this.latitude, "latitude");
		_ds.display(this.longitude, "longitude");
		_ds.display(this.time, "time");
		_ds.display(this.latitudef, "latitudef");
		_ds.display(this.longitudef, "longitudef");
		_ds.display(this.timef, "timef");
		_ds.display(this.speedf, "speedf");
		_ds.display(this.accuracy, "accuracy");
		_ds.display(this.step, "step");
		_ds.display(this.altitude, "altitude");
		_ds.display(this.adcode, "adcode");
		_ds.display(this.orbit_display, "orbit_display");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true; orbit_display passes false, marking the end of the
		// row.
		_ds.displaySimple(this.orbit_id, true);
		_ds.displaySimple(this.speed, true);
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.longitude, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.latitudef, true);
		_ds.displaySimple(this.longitudef, true);
		_ds.displaySimple(this.timef, true);
		_ds.displaySimple(this.speedf, true);
		_ds.displaySimple(this.accuracy, true);
		_ds.displaySimple(this.step, true);
		_ds.displaySimple(this.altitude, true);
		_ds.displaySimple(this.adcode, true);
		_ds.displaySimple(this.orbit_display, false);
	}
}
