/*
 * Request to start a run for two users, holding both UIDs and their shared group ID. Besides JCE
 * encoding at tags 0 to 2, it offers value equality over all three fields, a shallow clone, and
 * two text renderings: display with field names and displaySimple with values only.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * App开始跑步请求
 */
public final class OrbitBeginReq extends JceStruct implements Cloneable {

	/**
	 * 跑者1的UID
	 */
	public long host_uid = 0l;

	/**
	 * 跑者2的UID
	 */
	public long partner_uid = 0l;

	/**
	 * 二人群ID
	 */
	public String group_id = "";

	public String className() {
		return "Sport.OrbitBeginReq";
	}

	public String fullClassName() {
		return "Sport.OrbitBeginReq";
	}

	public OrbitBeginReq() {
	}

	public OrbitBeginReq(long host_uid, long partner_uid, String group_id) {
		this.host_uid = host_uid;
		this.partner_uid = partner_uid;
		this.group_id = group_id;
	}

	public long getHost_uid() {
		return host_uid;
	}

	public void setHost_uid(long host_uid) {
		this.host_uid = host_uid;
	}

	public long getPartner_uid() {
		return partner_uid;
	}

	public void setPartner_uid(long partner_uid) {
		this.partner_uid = partner_uid;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OrbitBeginReq)) {
			return false;
		}
		OrbitBeginReq other = (OrbitBeginReq) o;
		return (JceUtil.equals(this.host_uid, other.host_uid) && JceUtil.equals(this.partner_uid, other.partner_uid) && JceUtil.equals(this.group_id, other.group_id));
	}

	/**
	 * Prints a stack trace on every call and returns 0, so all instances share one hash code,
	 * which still agrees with equals.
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
	 * Object.clone copies the three fields directly; group_id is a String, so the copy shares the
	 * same immutable instance.
	 */
	@Override
	public Object clone()  {
		Object o = null;
		try {
			o = (OrbitBeginReq) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// All three fields are written unconditionally, matching readFrom, which requires each
		// tag.
		_os.write(host_uid, 0);
		_os.write(partner_uid, 1);
		_os.write(group_id, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A missing tag makes decoding fail instead of falling back to the current value.
		this.host_uid = _is.read(host_uid, 0, true);
		this.partner_uid = _is.read(partner_uid, 1, true);
		this.group_id = _is.readString(2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.host_uid, "host_uid");
		_ds.display(this.partner_uid, "partner_uid");
		_ds.display(this.group_id, "group_id");
	}

	/**
	 * The boolean flag is true for every field but the last, so separators fall between values and
	 * not after the final one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.host_uid, true);
		_ds.displaySimple(this.partner_uid, true);
		_ds.displaySimple(this.group_id, false);
	}
}
