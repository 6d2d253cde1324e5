/*
 * Holds a host user id, a partner user id and an integer type as a JCE struct. writeTo always
 * writes the three fields at tags 0, 1 and 2, and readFrom reads the same tags back. equals
 * compares all three fields, and clone copies them through Object.clone.
 */
package Sport;

public final class OrbitInviteReq extends com.qq.taf.jce.JceStruct implements Cloneable
{
	public OrbitInviteReq()
	{
	}

	public String className()
	{
		return "Sport.OrbitInviteReq";
	}

	public String fullClassName()
	{
		return "Sport.OrbitInviteReq";
	}

	/**
	 * The argument order matches the tag order 0, 1, 2 used by writeTo and readFrom.
	 */
	public OrbitInviteReq(long host_uid, long partner_uid, int type)
	{
		this.host_uid=host_uid;
		this.partner_uid=partner_uid;
		this.type=type;
	}

	public long getHost_uid()
	{
		return host_uid;
	}

	public void setHost_uid(long host_uid)
	{
		this.host_uid=host_uid;
	}

	public long getPartner_uid()
	{
		return partner_uid;
	}

	public void setPartner_uid(long partner_uid)
	{
		this.partner_uid=partner_uid;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type=type;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof OrbitInviteReq))
		{
			return false;
		}
		OrbitInviteReq t = (OrbitInviteReq) o;
		return  (
				com.qq.taf.jce.JceUtil.equals(this.host_uid, t.host_uid) && 
				com.qq.taf.jce.JceUtil.equals(this.partner_uid, t.partner_uid) && 
				com.qq.taf.jce.JceUtil.equals(this.type, t.type)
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
		_os.write(host_uid, 0);
		_os.write(partner_uid, 1);
		// type is written at tag 2 even when it is 0, so a reader always finds it after encoding.
		_os.write(type, 2);
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) 
	{
		// Only partner_uid at tag 1 is read as required, so input lacking it fails to decode. A
		// missing host_uid or type keeps its current value.
		host_uid = _is.read(host_uid, 0, false);
		partner_uid = _is.read(partner_uid, 1, true);
		type = _is.read(type, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(host_uid, "host_uid");
		_ds.display(partner_uid, "partner_uid");
		_ds.display(type, "type");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// Fields are joined in tag order, and passing true after every value but the last requests
		// a separator between them.
		_ds.displaySimple(host_uid, true);
		_ds.displaySimple(partner_uid, true);
		_ds.displaySimple(type, false);
	}

	public long host_uid = 0L;
	public long partner_uid = 0L;
	public int type = 0;
}
