/*
 * Records one like given to a tag: the tag's id and name, plus the liking user's id, time, avatar
 * and nickname. The struct travels in JCE form. writeTo assigns tags 0 to 5 in field order, and
 * readFrom reads them back in that same order. equals, clone and both display methods cover the
 * same six fields, so adding a field means touching each of them and choosing an unused tag.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTagLike extends JceStruct implements Cloneable
{
	//标签Id
	public int tag_id = 0;
	//标签名：小声的
	public String tag_name = "";
	//点赞的用户Id
	public long like_uid = 0L;
	//点赞的时间戳
	public int like_time = 0;
	//点赞用户的头像
	public String head_url = "";
	//点赞用户的昵称
	public String nick_name = "";

	public String className()
	{
		return "Sport.WalkTagLike";
	}
	public String fullClassName()
	{
		return "Sport.WalkTagLike";
	}

	public WalkTagLike()
	{
	}
	/**
	 * Stores the six arguments directly; null strings are accepted here and simply skipped when
	 * the struct is written.
	 */
	public WalkTagLike(int tag_id, String tag_name, long like_uid, int like_time, String head_url, String nick_name)
	{
		this.tag_id = tag_id;
		this.tag_name = tag_name;
		this.like_uid = like_uid;
		this.like_time = like_time;
		this.head_url = head_url;
		this.nick_name = nick_name;
	}

	public int getTag_id()
	{
		return tag_id;
	}
	public void setTag_id(int tag_id)
	{
		this.tag_id = tag_id;
	}

	public String getTag_name()
	{
		return tag_name;
	}
	public void setTag_name(String tag_name)
	{
		this.tag_name = tag_name;
	}

	public long getLike_uid()
	{
		return like_uid;
	}
	public void setLike_uid(long like_uid)
	{
		this.like_uid = like_uid;
	}

	public int getLike_time()
	{
		return like_time;
	}
	public void setLike_time(int like_time)
	{
		this.like_time = like_time;
	}

	public String getHead_url()
	{
		return head_url;
	}
	public void setHead_url(String head_url)
	{
		this.head_url = head_url;
	}

	public String getNick_name()
	{
		return nick_name;
	}
	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
	}

	/**
	 * Returns false for null or a different type; otherwise compares all six fields in tag order
	 * through JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof WalkTagLike))
			return false;

		WalkTagLike t = (WalkTagLike) o;
		return (JceUtil.equals(tag_id, t.tag_id))
				&& (JceUtil.equals(tag_name, t.tag_name))
				&& (JceUtil.equals(like_uid, t.like_uid))
				&& (JceUtil.equals(like_time, t.like_time))
				&& (JceUtil.equals(head_url, t.head_url))
				&& (JceUtil.equals(nick_name, t.nick_name));
	}
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	/**
	 * Shallow copy via Object.clone; only primitives and immutable Strings are copied, so the
	 * clone is independent of the original.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	/**
	 * tag_id, like_uid and like_time are always written, and the three strings only when non-null.
	 * With all strings null, for example, only tags 0, 2 and 3 reach the stream.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(tag_id, 0);
		if (null != tag_name)
		{
			_os.write(tag_name, 1);
		}
		_os.write(like_uid, 2);
		_os.write(like_time, 3);
		if (null != head_url)
		{
			_os.write(head_url, 4);
		}
		if (null != nick_name)
		{
			_os.write(nick_name, 5);
		}
	}
	/**
	 * Optional reads in tag order; primitives fall back to their current values when a tag is
	 * missing.
	 */
	public void readFrom(JceInputStream _is)
	{
		tag_id = (int) _is.read(tag_id, 0, false);
		tag_name = _is.readString(1, false);
		like_uid = (long) _is.read(like_uid, 2, false);
		like_time = (int) _is.read(like_time, 3, false);
		head_url = _is.readString(4, false);
		nick_name = _is.readString(5, false);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tag_id, "tag_id");
		_ds.display(tag_name, "tag_name");
		_ds.display(like_uid, "like_uid");
		_ds.display(like_time, "like_time");
		_ds.display(head_url, "head_url");
		_ds.display(nick_name, "nick_name");
	}
	/**
	 * The separator flag is true for every field but nick_name, the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(tag_id, true);
		_ds.displaySimple(tag_name, true);
		_ds.displaySimple(like_uid, true);
		_ds.displaySimple(like_time, true);
		_ds.displaySimple(head_url, true);
		_ds.displaySimple(nick_name, false);
	}
}
