/*
 * Encodes a paged query made of uid, adcode, offset and limit as a JCE struct under tags 0 through
 * 3. writeTo always writes all four numbers. readFrom treats uid and adcode as optional but offset
 * and limit as required, so any encoder of this struct must include tags 2 and 3.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PPSGetOrbitList2Req extends JceStruct implements Cloneable
{
	public long uid;
	/**
	 * A long here, whereas OrbitPoint keeps its adcode as a String.
	 */
	public long adcode;
	/**
	 * offset and limit both default to 0 and are still written in that case, which keeps the
	 * required reads in readFrom satisfied.
	 */
	public int offset;
	public int limit;

	public PPSGetOrbitList2Req()
	{
		this.uid = 0L;
		this.adcode = 0L;
		this.offset = 0;
		this.limit = 0;
	}

	public PPSGetOrbitList2Req(long uid, long adcode, int offset, int limit)
	{
		this.uid = 0L;
		this.adcode = 0L;
		this.offset = 0;
		this.limit = 0;
		this.uid = uid;
		this.adcode = adcode;
		this.offset = offset;
		this.limit = limit;
	}

	public String className()
	{
		return "Sport.PPSGetOrbitList2Req";
	}
	public String fullClassName() {
		return "Sport.PPSGetOrbitList2Req";
	}

	public long getUid() {
		return this.uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getAdcode() {
		return this.adcode;
	}

	public void setAdcode(long adcode) {
		this.adcode = adcode;
	}

	public int getOffset() {
		return this.offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLimit() {
		return this.limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PPSGetOrbitList2Req)) {
			return false;
		}
		PPSGetOrbitList2Req t = (PPSGetOrbitList2Req)o;
		return ((JceUtil.equals(this.uid, t.uid)) && (JceUtil.equals(this.adcode, t.adcode)) && (JceUtil.equals(this.offset, t.offset)) && (JceUtil.equals(this.limit, t.limit)));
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
		_os.write(this.uid, 0);
		_os.write(this.adcode, 1);
		_os.write(this.offset, 2);
		_os.write(this.limit, 3);
	}

	public void readFrom(JceInputStream _is) {
		// Tags 0 and 1 are optional. When either is absent, the current field value passed in is
		// kept.
		this.uid = _is.read(this.uid, 0, false);
		this.adcode = _is.read(this.adcode, 1, false);
		// true makes tags 2 and 3 mandatory, so a stream lacking either fails to decode instead of
		// falling back to the current value.
		this.offset = _is.read(this.offset, 2, true);
		this.limit = _is.read(this.limit, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uid, "uid");
		_ds.display(this.adcode, "adcode");
		_ds.display(this.offset, "offset");
		_ds.display(this.limit, "limit");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true follows each value but the last, and limit passes false to close the row.
		_ds.displaySimple(this.uid, true);
		_ds.displaySimple(this.adcode, true);
		_ds.displaySimple(this.offset, true);
		_ds.displaySimple(this.limit, false);
	}
}
