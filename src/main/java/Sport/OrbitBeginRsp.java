/*
 * Reply to a run start request: the run's orbit ID, the two-person group ID and an int telling
 * whether a track is already in progress. It has the same equality, hashing, cloning and display
 * support as OrbitBeginReq, but only orbit_id is required on the wire.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * App开始跑步请求返回
 */
public final class OrbitBeginRsp extends JceStruct implements Cloneable {

	/**
	 * 运动ID
	 */
	public long orbit_id = 0l;

	/**
	 * 二人群ID
	 */
	public String group_id = "";

	/**
	 * 是否存在进行中的轨迹
	 */
	public int is_walking = 0;

	public String className() {
		return "Sport.OrbitBeginRsp";
	}

	public String fullClassName() {
		return "Sport.OrbitBeginRsp";
	}

	public OrbitBeginRsp() {
	}

	public OrbitBeginRsp(long orbit_id, String group_id, int is_walking) {
		this.orbit_id = orbit_id;
		this.group_id = group_id;
		this.is_walking = is_walking;
	}

	public long getOrbit_id() {
		return orbit_id;
	}

	public void setOrbit_id(long orbit_id) {
		this.orbit_id = orbit_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public int getIs_walking() {
		return is_walking;
	}

	public void setIs_walking(int is_walking) {
		this.is_walking = is_walking;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OrbitBeginRsp)) {
			return false;
		}
		OrbitBeginRsp other = (OrbitBeginRsp) o;
		return (JceUtil.equals(this.orbit_id, other.orbit_id) && JceUtil.equals(this.group_id, other.group_id) && JceUtil.equals(this.is_walking, other.is_walking));
	}

	/**
	 * Every call prints a stack trace and yields 0, so equal objects always share a hash code.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * A shallow copy; the fields are primitives or an immutable String.
	 */
	@Override
	public Object clone()  {
		Object o = null;
		try {
			o = (OrbitBeginRsp) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(orbit_id, 0);
		// group_id may be null here and is then left out, which readFrom tolerates since tag 1 is
		// optional.
		if (group_id != null) {
			_os.write(group_id, 1);
		}
		_os.write(is_walking, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Only the orbit ID must be present; a missing is_walking keeps its current value.
		this.orbit_id = _is.read(orbit_id, 0, true);
		this.group_id = _is.readString(1, false);
		this.is_walking = _is.read(is_walking, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.orbit_id, "orbit_id");
		_ds.display(this.group_id, "group_id");
		_ds.display(this.is_walking, "is_walking");
	}

	/**
	 * Every value but the last passes true, so a separator follows each of them.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.orbit_id, true);
		_ds.displaySimple(this.group_id, true);
		_ds.displaySimple(this.is_walking, false);
	}
}
