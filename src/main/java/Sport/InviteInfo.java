/*
 * Carries an invitation record (invite id, host and partner uids, a time, status and version) as a
 * Jce struct. writeTo and readFrom map each field to a fixed tag from 0 to 5, so both ends of the
 * wire must agree on that numbering. equals compares all six fields, and clone copies them through
 * Object.clone. display and displaySimple render the fields as text through JceDisplayer. The
 * no-argument constructor zeroes every field, and readFrom keeps those values for any tag the
 * stream lacks.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InviteInfo extends JceStruct implements Cloneable {

	public long invite_id;
	public long host_uid;
	public long partner_uid;
	public long time;
	public int status;
	public int version;

	public String className() {
		return "Sport.InviteInfo";
	}

	public String fullClassName() {
		return "Sport.InviteInfo";
	}

	public InviteInfo() {
		this.invite_id = 0;
		this.host_uid = 0;
		this.partner_uid = 0;
		this.time = 0;
		this.status = 0;
		this.version = 0;
	}

	public InviteInfo(long invite_id, long host_uid,
	                  long partner_uid, long time, int status,
			int version) {
		this.invite_id = invite_id;
		this.host_uid = host_uid;
		this.partner_uid = partner_uid;
		this.time = time;
		this.status = status;
		this.version = version;
	}

	public long getInvite_id() {
		return invite_id;
	}

	public void setInvite_id(long invite_id) {
		this.invite_id = invite_id;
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

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Compares all six values field by field. Any argument that is not an InviteInfo returns
	 * false, and that includes null, because instanceof is false for null.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof InviteInfo)) {
			return false;
		}
		InviteInfo t = (InviteInfo) o;
		return (JceUtil.equals(this.invite_id, t.invite_id))
		        && (JceUtil.equals(this.host_uid, t.host_uid))
		        && (JceUtil.equals(this.partner_uid, t.partner_uid))
		        && (JceUtil.equals(this.time, t.time))
		        && (JceUtil.equals(this.status, t.status))
		        && (JceUtil.equals(this.version, t.version));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Tags must stay in step with readFrom: invite_id 0, host_uid 1, partner_uid 2, time 3, status
	 * 4, version 5. Renumbering one side alone makes the other side read values into the wrong
	 * fields.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.invite_id, 0);
		_os.write(this.host_uid, 1);
		_os.write(this.partner_uid, 2);
		_os.write(this.time, 3);
		_os.write(this.status, 4);
		_os.write(this.version, 5);
	}

	/**
	 * Every tag is read as optional (false), and the current value is passed in as the fallback.
	 * So a stream with no tag 4 leaves status at whatever it held before the call.
	 */
	public void readFrom(JceInputStream _is) {
		this.invite_id = _is.read(this.invite_id, 0, false);
		this.host_uid = _is.read(this.host_uid, 1, false);
		this.partner_uid = _is.read(this.partner_uid, 2, false);
		this.time = _is.read(this.time, 3, false);
		this.status = _is.read(this.status, 4, false);
		this.version = _is.read(this.version, 5, false);
	}
	/**
	 * Produces labeled output with one named entry per field, indented by the given level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.invite_id, "invite_id");
		_ds.display(this.host_uid, "host_uid");
		_ds.display(this.partner_uid, "partner_uid");
		_ds.display(this.time, "time");
		_ds.display(this.status, "status");
		_ds.display(this.version, "version");
	}
	/**
	 * The flag is true for every field except version, so a separator follows each value but not
	 * the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.invite_id, true);
		_ds.displaySimple(this.host_uid, true);
		_ds.displaySimple(this.partner_uid, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.status, true);
		_ds.displaySimple(this.version, false);
	}
}
