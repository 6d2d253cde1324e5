/*
 * Wraps one long id as JCE tag 0 and adds value-object methods around it: equality on that id, a
 * shallow clone, and two text dumps through JceDisplayer.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Steps7DayQueryReq extends JceStruct implements Cloneable
{
	public long query_uid = 0L;
	
	public String className()
	{
		return "Sport.Steps7DayQueryReq";
	}

	public String fullClassName()
	{
		return "Sport.Steps7DayQueryReq";
	}

	public Steps7DayQueryReq()
	{
	}

	public Steps7DayQueryReq(long query_uid)
	{
		this.query_uid = query_uid;
	}

	public long getQuery_uid()
	{
		return query_uid;
	}

	public void setQuery_uid(long query_uid)
	{
		this.query_uid = query_uid;
	}

	public boolean equals(Object o)
	{
		// A null argument also fails instanceof, so it yields false without a separate null check.
		if (!(o instanceof Steps7DayQueryReq))
			return false;
		Steps7DayQueryReq t = (Steps7DayQueryReq) o;
		return (JceUtil.equals(this.query_uid, t.query_uid));
	}

	/**
	 * Every instance returns 0 after printing a stack trace on each call; equal objects therefore
	 * always share a hash, which keeps this consistent with equals.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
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
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(query_uid, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		query_uid = _is.read(query_uid, 0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(query_uid, "query_uid");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false is passed because query_uid is the only field, and so also the last one in the
		// simple dump.
		_ds.displaySimple(query_uid, false);
	}

}
