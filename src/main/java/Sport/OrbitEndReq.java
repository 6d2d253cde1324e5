/*
 * Carries one orbit id as a JCE struct: writeTo encodes orbit_id at tag 0, readFrom decodes it
 * from the same tag, and the two display methods render it as text. equals compares only orbit_id
 * through JceUtil.equals. clone returns a field copy through Object.clone, which succeeds because
 * the class implements Cloneable.
 */
package Sport;

public final class OrbitEndReq extends com.qq.taf.jce.JceStruct implements Cloneable
{
	public OrbitEndReq()
	{
	}

	public String className()
	{
		return "Sport.OrbitEndReq";
	}

	public String fullClassName()
	{
		return "Sport.OrbitEndReq";
	}

	public OrbitEndReq(long orbit_id)
	{
		this.orbit_id=orbit_id;
	}

	public long getOrbit_id()
	{
		return orbit_id;
	}

	public void setOrbit_id(long orbit_id)
	{
		this.orbit_id=orbit_id;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof OrbitEndReq))
		{
			return false;
		}
		OrbitEndReq t = (OrbitEndReq) o;
		return  (
				com.qq.taf.jce.JceUtil.equals(this.orbit_id, t.orbit_id)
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
		_os.write(orbit_id, 0);
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) 
	{
		// Passing true as the required flag makes tag 0 mandatory, so input without it fails to
		// decode. The current orbit_id only tells the stream which overload and default to use.
		orbit_id = _is.read(orbit_id, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(orbit_id, "orbit_id");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(orbit_id, false);
	}

	public long orbit_id = 0L;
}
