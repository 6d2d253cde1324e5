/*
 * Carries one error message string as a JCE struct that writeTo encodes at tag 0 and readFrom
 * decodes from it. equals compares only err_msg through JceUtil.equals. clone copies the string
 * reference through Object.clone, and the display methods print the single field.
 */
package Sport;

public final class OrbitEndRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{
	public OrbitEndRsp()
	{
	}

	public String className()
	{
		return "Sport.OrbitEndRsp";
	}

	public String fullClassName()
	{
		return "Sport.OrbitEndRsp";
	}

	public OrbitEndRsp(String err_msg)
	{
		this.err_msg=err_msg;
	}

	public String getErr_msg()
	{
		return err_msg;
	}

	public void setErr_msg(String err_msg)
	{
		this.err_msg=err_msg;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof OrbitEndRsp))
		{
			return false;
		}
		OrbitEndRsp t = (OrbitEndRsp) o;
		return  (
				com.qq.taf.jce.JceUtil.equals(this.err_msg, t.err_msg)
				)
				;
	}

	@Override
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

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) 
	{
		// A null err_msg writes no field at all, so the encoded struct is empty and a reader finds
		// tag 0 absent.
		if (null != err_msg) 
		{
			_os.write(err_msg, 0);
		}
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) 
	{
		// Tag 0 is read as optional, so an encoding made from a null message still decodes instead
		// of failing.
		err_msg = _is.readString(0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(err_msg, "err_msg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(err_msg, false);
	}

	public String err_msg = "";
}
