/*
 * Carries a list of Long uid values as a JCE struct under tag 0, optional on both sides. writeTo
 * skips a null list, and readFrom decodes the list against a one-element Long template that is
 * built in the static block.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OrbitStartDirectReq extends JceStruct implements Cloneable
{
	/**
	 * Null by default, in which case writeTo encodes nothing at all.
	 */
	public ArrayList<Long> uid_list;

	public OrbitStartDirectReq()
	{
		this.uid_list = null;
	}

	public OrbitStartDirectReq(ArrayList<Long> uid_list)
	{
		this.uid_list = null;
		this.uid_list = uid_list;
	}

	public String className()
	{
		return "Sport.OrbitStartDirectReq";
	}
	public String fullClassName() {
		return "Sport.OrbitStartDirectReq";
	}

	public ArrayList<Long> getUid_list() {
		return this.uid_list;
	}

	public void setUid_list(ArrayList<Long> uid_list) {
		this.uid_list = uid_list;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OrbitStartDirectReq)) {
			return false;
		}
		OrbitStartDirectReq t = (OrbitStartDirectReq)o;
		return (JceUtil.equals(this.uid_list, t.uid_list));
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
		if (null != this.uid_list)
			_os.write(this.uid_list, 0);
	}

	/**
	 * Its single 0L element only gives the reader the element type for tag 0. It is shared by all
	 * instances.
	 */
	static ArrayList<Long> cache_uid_list;
	public void readFrom(JceInputStream _is) {
		// Tag 0 is optional here, unlike the list tag in OrbitPointReportReq, so a request with no
		// uid list still decodes.
		this.uid_list = ((ArrayList)_is.read(cache_uid_list, 0, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uid_list, "uid_list");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.uid_list, false);
	}

	static {
		// Fills the template once at class load, before any readFrom can use it.
		cache_uid_list = new ArrayList();

		Long tmp_0 = 0L;
		cache_uid_list.add(tmp_0);
	}
}
