/*
 * Bundles two nested structs, a card and a walk summary, with a voice resource id, its text and an
 * in-walk flag, and converts them to and from JCE under tags 0 to 4. writeTo drops any null
 * reference. readFrom decodes the nested structs by passing shared static cache instances as type
 * templates. equals, clone and the display methods run over the same five fields in tag order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherCardInfoResp extends JceStruct implements Cloneable
{
	//卡片信息
	public WalkCardInfo card_info = null;
	//漫步结束时用来对照总数据的
	public WalkTogetherInfo walk_info = null;
	//点击产生的口令
	public String voice_res = "";
	//口令文字内容
	public String text_res = "";
	//是否开始漫步
	public int in_walk = 0;
	/**
	 * Static and shared by every instance; these are used only as template arguments to the
	 * nested-struct reads in readFrom, never stored as field values here.
	 */
	static WalkCardInfo cache_card_info = new WalkCardInfo();
	static WalkTogetherInfo cache_walk_info = new WalkTogetherInfo();

	public String className()
	{
		return "Sport.WalkTogetherCardInfoResp";
	}
	public String fullClassName()
	{
		return "Sport.WalkTogetherCardInfoResp";
	}

	public WalkTogetherCardInfoResp()
	{
	}
	/**
	 * Keeps the caller's nested objects by reference, so later changes to them show up in this
	 * response.
	 */
	public WalkTogetherCardInfoResp(WalkCardInfo card_info, WalkTogetherInfo walk_info, String voice_res, String text_res, int in_walk)
	{
		this.card_info = card_info;
		this.walk_info = walk_info;
		this.voice_res = voice_res;
		this.text_res = text_res;
		this.in_walk = in_walk;
	}

	public WalkCardInfo getCard_info()
	{
		return card_info;
	}
	public void setCard_info(WalkCardInfo card_info)
	{
		this.card_info = card_info;
	}

	public WalkTogetherInfo getWalk_info()
	{
		return walk_info;
	}
	public void setWalk_info(WalkTogetherInfo walk_info)
	{
		this.walk_info = walk_info;
	}

	public String getVoice_res()
	{
		return voice_res;
	}
	public void setVoice_res(String voice_res)
	{
		this.voice_res = voice_res;
	}

	public String getText_res()
	{
		return text_res;
	}
	public void setText_res(String text_res)
	{
		this.text_res = text_res;
	}

	public int getIn_walk()
	{
		return in_walk;
	}
	public void setIn_walk(int in_walk)
	{
		this.in_walk = in_walk;
	}

	/**
	 * Returns false for null or other types; otherwise it compares the two nested structs first,
	 * then the strings and in_walk.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof WalkTogetherCardInfoResp))
			return false;

		WalkTogetherCardInfoResp t = (WalkTogetherCardInfoResp) o;
		return (JceUtil.equals(card_info, t.card_info))
				&& (JceUtil.equals(walk_info, t.walk_info))
				&& (JceUtil.equals(voice_res, t.voice_res))
				&& (JceUtil.equals(text_res, t.text_res))
				&& (JceUtil.equals(in_walk, t.in_walk));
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
	 * Shallow copy: the clone and the original share the same card_info and walk_info objects, so
	 * a change made to a nested field through one is visible through the other.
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
	 * Only in_walk is written unconditionally. For example, a response with null card_info and
	 * walk_info but both strings set carries just tags 2, 3 and 4.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != card_info)
		{
			_os.write(card_info, 0);
		}
		if (null != walk_info)
		{
			_os.write(walk_info, 1);
		}
		if (null != voice_res)
		{
			_os.write(voice_res, 2);
		}
		if (null != text_res)
		{
			_os.write(text_res, 3);
		}
		_os.write(in_walk, 4);
	}
	/**
	 * The cache objects tell the stream which struct type sits at tags 0 and 1; all five reads are
	 * optional, and in_walk passes its current value as its fallback.
	 */
	public void readFrom(JceInputStream _is)
	{
		card_info = (WalkCardInfo) _is.read(cache_card_info, 0, false);
		walk_info = (WalkTogetherInfo) _is.read(cache_walk_info, 1, false);
		voice_res = _is.readString(2, false);
		text_res = _is.readString(3, false);
		in_walk = (int) _is.read(in_walk, 4, false);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(card_info, "card_info");
		_ds.display(walk_info, "walk_info");
		_ds.display(voice_res, "voice_res");
		_ds.display(text_res, "text_res");
		_ds.display(in_walk, "in_walk");
	}
	/**
	 * Nested structs are displayed inline with the rest; only in_walk, the last field, omits the
	 * trailing separator.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(card_info, true);
		_ds.displaySimple(walk_info, true);
		_ds.displaySimple(voice_res, true);
		_ds.displaySimple(text_res, true);
		_ds.displaySimple(in_walk, false);
	}
}
