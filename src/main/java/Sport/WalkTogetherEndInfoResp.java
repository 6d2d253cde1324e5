/*
 * Holds a start time, a walk time, a list of WalkTogetherMember entries and a count, and moves
 * them through the JCE tag-based stream format. writeTo emits each field under a fixed tag from 0
 * to 3, and readFrom reads the same tags back, so the two methods must stay in step. A static
 * one-element list is built once when the class loads and is passed to every readFrom call as the
 * element prototype for the list field.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WalkTogetherEndInfoResp extends JceStruct implements Cloneable
{
	/**
	 * Set in the static block and otherwise only passed to readFrom in this class, so every
	 * instance shares one prototype; changing its contents would change how each later readFrom
	 * decodes tag 2.
	 */
	static ArrayList<WalkTogetherMember> cache_member;

	public String className()
	{
		return "Sport.WalkTogetherEndInfoResp";
	}
	public String fullClassName() {
		return "Sport.WalkTogetherEndInfoResp";
	}
	public WalkTogetherEndInfoResp()
	{
		start_time = 0;
		walk_time = 0;
		member = null;
		tag_count = 0;
	}
	public WalkTogetherEndInfoResp(int start_time, int walk_time, ArrayList<WalkTogetherMember> member, int tag_count)
	{
		this.start_time = start_time;
		this.walk_time = walk_time;
		this.member = member;
		this.tag_count = tag_count;
	}
	/**
	 * A null argument fails the instanceof test and gives false; otherwise all four fields, the
	 * list included, must match through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof WalkTogetherEndInfoResp)) {
			return false;
		}
		WalkTogetherEndInfoResp t = (WalkTogetherEndInfoResp) o;
		return (JceUtil.equals(this.start_time, t.start_time))
				&& (JceUtil.equals(this.walk_time, t.walk_time))
				&& (JceUtil.equals(this.member, t.member))
				&& (JceUtil.equals(this.tag_count, t.tag_count));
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
	public int getStart_time()
	{
		return start_time;
	}
	public void setStart_time(int start_time)
	{
		this.start_time = start_time;
	}
	public int getWalk_time()
	{
		return walk_time;
	}
	public void setWalk_time(int walk_time)
	{
		this.walk_time = walk_time;
	}
	public ArrayList<WalkTogetherMember> getMember()
	{
		return member;
	}
	public void setMember(ArrayList<WalkTogetherMember> member)
	{
		this.member = member;
	}
	public int getTag_count()
	{
		return tag_count;
	}
	public void setTag_count(int tag_count)
	{
		this.tag_count = tag_count;
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(start_time, 0);
		_os.write(walk_time, 1);
		// A null list is left out of the stream entirely, so with member null the output holds
		// tags 0, 1 and 3 only.
		if (member != null) {
			_os.write(member, 2);
		}
		_os.write(tag_count, 3);
	}
	public void readFrom(JceInputStream _is)
	{
		// The tags must mirror writeTo one for one, and the false argument marks each field as not
		// required.
		this.start_time = _is.read(start_time, 0, false);
		this.walk_time = _is.read(walk_time, 1, false);
		// The cache list only tells the reader what element type to decode, and the unchecked cast
		// assumes tag 2 holds WalkTogetherMember entries.
		this.member = ((ArrayList<WalkTogetherMember>) _is.read(cache_member, 2, false));
		this.tag_count = _is.read(tag_count, 3, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(start_time, "start_time");
		_ds.display(walk_time, "walk_time");
		_ds.display(member, "member");
		_ds.display(tag_count, "tag_count");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field except the last passes true; a field appended after tag_count must take
		// false, and tag_count must switch to true.
		_ds.displaySimple(start_time, true);
		_ds.displaySimple(walk_time, true);
		_ds.displaySimple(member, true);
		_ds.displaySimple(tag_count, false);
	}

	public int start_time = 0;

	public int walk_time = 0;

	public ArrayList<WalkTogetherMember> member = null;

	public int tag_count = 0;

	static {
		// Runs once at class load, so the prototype is in place before the first readFrom.
		cache_member = new ArrayList<WalkTogetherMember>();
		WalkTogetherMember memberTemplate = new WalkTogetherMember();
		cache_member.add(memberTemplate);
	}
}
