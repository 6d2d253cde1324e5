/*
 * Carries one int, no_display, as a single-field JCE struct under tag 0. Equality, shallow cloning
 * and both display forms are built on that same field.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkTogetherDisplayStepReq extends JceStruct implements Cloneable
{
	//上次漫步静默时走的步数,用于其他时间查看走了多少步
	public int no_display = 0;

	public String className()
	{
		return "Sport.WalkTogetherDisplayStepReq";
	}
	public String fullClassName()
	{
		return "Sport.WalkTogetherDisplayStepReq";
	}

	public WalkTogetherDisplayStepReq()
	{
	}
	/**
	 * Accepts any int, including negatives; nothing here limits the step count.
	 */
	public WalkTogetherDisplayStepReq(int no_display)
	{
		this.no_display = no_display;
	}

	public int getNo_display()
	{
		return no_display;
	}
	public void setNo_display(int no_display)
	{
		this.no_display = no_display;
	}

	/**
	 * Returns false for null or another type; otherwise equality rests entirely on no_display.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof WalkTogetherDisplayStepReq))
			return false;

		WalkTogetherDisplayStepReq t = (WalkTogetherDisplayStepReq) o;
		return (JceUtil.equals(no_display, t.no_display));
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
	 * The int is written unconditionally, so even the default 0 occupies tag 0 on the wire.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(no_display, 0);
	}
	/**
	 * Optional read; the current value is the fallback when tag 0 is absent.
	 */
	public void readFrom(JceInputStream _is)
	{
		no_display = (int) _is.read(no_display, 0, false);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(no_display, "no_display");
	}
	/**
	 * Single field, so the separator flag is false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(no_display, false);
	}
}
