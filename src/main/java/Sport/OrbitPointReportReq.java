/*
 * Wraps a list of OrbitPoint records and an orbit_id as a JCE struct, with the list under tag 0
 * and the id under tag 1. readFrom decodes tag 0 against a static prototype list, which is built
 * once in the static block with one default OrbitPoint so the reader knows the element type.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OrbitPointReportReq extends JceStruct implements Cloneable
{
	/**
	 * Starts null. writeTo writes it without a null check, and readFrom marks tag 0 as required,
	 * so an encoded request must contain the list.
	 */
	public ArrayList<OrbitPoint> point_info_list;
	public long orbit_id;

	public OrbitPointReportReq()
	{
		this.point_info_list = null;
		this.orbit_id = 0L;
	}

	public OrbitPointReportReq(ArrayList<OrbitPoint> point_info_list, long orbit_id)
	{
		this.point_info_list = null;
		this.orbit_id = 0L;
		this.point_info_list = point_info_list;
		this.orbit_id = orbit_id;
	}

	public String className()
	{
		return "Sport.OrbitPointReportReq";
	}
	public String fullClassName() {
		return "Sport.OrbitPointReportReq";
	}

	public ArrayList<OrbitPoint> getPoint_info_list() {
		return this.point_info_list;
	}

	public void setPoint_info_list(ArrayList<OrbitPoint> point_info_list) {
		this.point_info_list = point_info_list;
	}

	public long getOrbit_id() {
		return this.orbit_id;
	}

	public void setOrbit_id(long orbit_id) {
		this.orbit_id = orbit_id;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OrbitPointReportReq)) {
			return false;
		}
		OrbitPointReportReq t = (OrbitPointReportReq)o;
		return ((JceUtil.equals(this.point_info_list, t.point_info_list)) && (JceUtil.equals(this.orbit_id, t.orbit_id)));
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
		_os.write(this.point_info_list, 0);
		_os.write(this.orbit_id, 1);
	}

	/**
	 * Shared decoding template for tag 0, filled by the static block below. It is only passed to
	 * the reader and is common to every instance.
	 */
	static ArrayList<OrbitPoint> cache_point_info_list;
	public void readFrom(JceInputStream _is) {
		// The raw ArrayList cast narrows the reader's result back to the field type. true makes
		// tag 0 mandatory, while tag 1 below stays optional.
		this.point_info_list = ((ArrayList)_is.read(cache_point_info_list, 0, true));
		this.orbit_id = _is.read(this.orbit_id, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.point_info_list, "point_info_list");
		_ds.display(this.orbit_id, "orbit_id");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The list passes true and orbit_id passes false, marking the last value.
		_ds.displaySimple(this.point_info_list, true);
		_ds.displaySimple(this.orbit_id, false);
	}

	static {
		// Runs once at class load, before any readFrom, so the template always holds one
		// OrbitPoint when it is used.
		cache_point_info_list = new ArrayList();

		OrbitPoint tmp_0 = new OrbitPoint();
		cache_point_info_list.add(tmp_0);
	}
}
