/*
 * Returns two WalkSummaryInfo structs in JCE form, partner_info at tag 0 and host_info at tag 1.
 * Both are optional on both sides: writeTo skips a null one, and readFrom decodes each tag against
 * a static template instance created once when the class loads.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OrbitPointReportRsp extends JceStruct implements Cloneable
{
	/**
	 * Both nested structs default to null, so an encoded default response carries neither tag.
	 */
	public WalkSummaryInfo partner_info;
	public WalkSummaryInfo host_info;

	public OrbitPointReportRsp()
	{
		this.partner_info = null;
		this.host_info = null;
	}

	public OrbitPointReportRsp(WalkSummaryInfo partner_info, WalkSummaryInfo host_info)
	{
		this.partner_info = null;
		this.host_info = null;
		this.partner_info = partner_info;
		this.host_info = host_info;
	}

	public String className()
	{
		return "Sport.OrbitPointReportRsp";
	}
	public String fullClassName() {
		return "Sport.OrbitPointReportRsp";
	}

	public WalkSummaryInfo getPartner_info() {
		return this.partner_info;
	}

	public void setPartner_info(WalkSummaryInfo partner_info) {
		this.partner_info = partner_info;
	}

	public WalkSummaryInfo getHost_info() {
		return this.host_info;
	}

	public void setHost_info(WalkSummaryInfo host_info) {
		this.host_info = host_info;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OrbitPointReportRsp)) {
			return false;
		}
		OrbitPointReportRsp t = (OrbitPointReportRsp)o;
		// Equality covers both nested structs, checked in tag order.
		return ((JceUtil.equals(this.partner_info, t.partner_info)) && (JceUtil.equals(this.host_info, t.host_info)));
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
		if (null != this.partner_info)
			_os.write(this.partner_info, 0);
		if (null != this.host_info)
			_os.write(this.host_info, 1);
	}

	/**
	 * Templates that tell the reader which struct type to build for tags 0 and 1. They are shared
	 * by all instances and only passed to read.
	 */
	static WalkSummaryInfo cache_partner_info;
	static WalkSummaryInfo cache_host_info;
	public void readFrom(JceInputStream _is) {
		// The casts recover the concrete type from the reader's result. false keeps each tag
		// optional, which matches the null checks in writeTo.
		this.partner_info = ((WalkSummaryInfo)_is.read(cache_partner_info, 0, false));
		this.host_info = ((WalkSummaryInfo)_is.read(cache_host_info, 1, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.partner_info, "partner_info");
		_ds.display(this.host_info, "host_info");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.partner_info, true);
		_ds.displaySimple(this.host_info, false);
	}

	static {
		// Created once at class load, so readFrom never receives a null template.
		cache_partner_info = new WalkSummaryInfo();

		cache_host_info = new WalkSummaryInfo();
	}
}
