/*
 * Holds a long mate_uid, two ints and a list of WalkInteractRecord entries, and converts them to
 * and from the JCE tag-based stream under tags 0 to 3. writeTo skips the list when it is null, and
 * readFrom decodes it using a static one-element prototype list built once when the class loads.
 * equals, display and displaySimple cover the same four fields in tag order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WalkTogetherInteractRecordResp extends JceStruct implements Cloneable
{
	/**
	 * Set in the static block and otherwise only passed to readFrom in this class; every instance
	 * shares this one prototype, so changing its contents would change how tag 3 is decoded
	 * everywhere.
	 */
	static ArrayList<WalkInteractRecord> cache_interact_list;

	public String className()
	{
		return "Sport.WalkTogetherInteractRecordResp";
	}
	public String fullClassName() {
		return "Sport.WalkTogetherInteractRecordResp";
	}
	public WalkTogetherInteractRecordResp()
	{
		mate_uid = 0L;
		pageno = 0;
		interact_cnt = 0;
		interact_list = null;
	}
	public WalkTogetherInteractRecordResp(long mate_uid, int pageno, int interact_cnt, ArrayList<WalkInteractRecord> interact_list)
	{
		this.mate_uid = mate_uid;
		this.pageno = pageno;
		this.interact_cnt = interact_cnt;
		this.interact_list = interact_list;
	}
	/**
	 * A null argument fails instanceof and gives false; all four fields, the list included, must
	 * match through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof WalkTogetherInteractRecordResp)) {
			return false;
		}
		WalkTogetherInteractRecordResp t = (WalkTogetherInteractRecordResp) o;
		return (JceUtil.equals(this.mate_uid, t.mate_uid))
				&& (JceUtil.equals(this.pageno, t.pageno))
				&& (JceUtil.equals(this.interact_cnt, t.interact_cnt))
				&& (JceUtil.equals(this.interact_list, t.interact_list));
	}
	/**
	 * Every call prints a stack trace to standard error and returns 0, so all instances hash
	 * alike.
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
	 * The class implements Cloneable, so the catch is not expected to run; if it did, null would
	 * be returned, and the assert trips only when assertions are enabled.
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
	public long getMate_uid()
	{
		return mate_uid;
	}
	public void setMate_uid(long mate_uid)
	{
		this.mate_uid = mate_uid;
	}
	public int getPageno()
	{
		return pageno;
	}
	public void setPageno(int pageno)
	{
		this.pageno = pageno;
	}
	public int getInteract_cnt()
	{
		return interact_cnt;
	}
	public void setInteract_cnt(int interact_cnt)
	{
		this.interact_cnt = interact_cnt;
	}
	public ArrayList<WalkInteractRecord> getInteract_list()
	{
		return interact_list;
	}
	public void setInteract_list(ArrayList<WalkInteractRecord> interact_list)
	{
		this.interact_list = interact_list;
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(mate_uid, 0);
		_os.write(pageno, 1);
		_os.write(interact_cnt, 2);
		// A null list writes nothing for tag 3, so the stream then holds only tags 0, 1 and 2.
		if (interact_list != null) {
			_os.write(interact_list, 3);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		// The false argument marks each field as not required, and each tag must equal the one
		// used for that field in writeTo.
		this.mate_uid = _is.read(mate_uid, 0, false);
		this.pageno = _is.read(pageno, 1, false);
		this.interact_cnt = _is.read(interact_cnt, 2, false);
		// The cache list only tells the reader which element type to decode, and the unchecked
		// cast assumes tag 3 holds WalkInteractRecord entries.
		this.interact_list = ((ArrayList<WalkInteractRecord>) _is.read(cache_interact_list, 3, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mate_uid, "mate_uid");
		_ds.display(pageno, "pageno");
		_ds.display(interact_cnt, "interact_cnt");
		_ds.display(interact_list, "interact_list");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(mate_uid, true);
		_ds.displaySimple(pageno, true);
		_ds.displaySimple(interact_cnt, true);
		// The list is last and passes false, while the three fields before it pass true.
		_ds.displaySimple(interact_list, false);
	}
	public long mate_uid = 0L;

	public int pageno = 0;

	public int interact_cnt = 0;

	public ArrayList<WalkInteractRecord> interact_list = null;

	static {
		// Runs once at class load, so the prototype with its single default record exists before
		// the first readFrom.
		cache_interact_list = new ArrayList<WalkInteractRecord>();
		WalkInteractRecord recordTemplate = new WalkInteractRecord();
		cache_interact_list.add(recordTemplate);
	}
}
