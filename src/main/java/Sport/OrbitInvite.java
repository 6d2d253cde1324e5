/*
 * Holds an invite id, a host user id, a partner user id, a time value and an integer status as a
 * JCE struct. writeTo emits the five fields at tags 0 through 4 in declaration order, and readFrom
 * reads the same tags, so a tag changed in one method must be changed in the other. equals
 * compares all five fields, and clone makes a field copy through Object.clone.
 */
package Sport;

public final class OrbitInvite extends com.qq.taf.jce.JceStruct implements Cloneable
{
	public OrbitInvite()
	{
	}

	public String className()
	{
		return "Sport.OrbitInvite";
	}

	public String fullClassName()
	{
		return "Sport.OrbitInvite";
	}

	/**
	 * Sets all five fields in tag order. The no-argument constructor instead leaves every field at
	 * 0.
	 */
	public OrbitInvite(long invite_id, long host_uid, long partner_uid, long time, int status)
	{
		this.invite_id=invite_id;
		this.host_uid=host_uid;
		this.partner_uid=partner_uid;
		this.time=time;
		this.status=status;
	}

	public long getInvite_id()
	{
		return invite_id;
	}

	public void setInvite_id(long invite_id)
	{
		this.invite_id=invite_id;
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

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time=time;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status=status;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof OrbitInvite))
		{
			return false;
		}
		OrbitInvite t = (OrbitInvite) o;
		return  (
				com.qq.taf.jce.JceUtil.equals(this.invite_id, t.invite_id) && 
				com.qq.taf.jce.JceUtil.equals(this.host_uid, t.host_uid) && 
				com.qq.taf.jce.JceUtil.equals(this.partner_uid, t.partner_uid) && 
				com.qq.taf.jce.JceUtil.equals(this.time, t.time) && 
				com.qq.taf.jce.JceUtil.equals(this.status, t.status)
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
		// Primitive fields are written unconditionally, so even zero values appear in the
		// encoding.
		_os.write(invite_id, 0);
		_os.write(host_uid, 1);
		_os.write(partner_uid, 2);
		_os.write(time, 3);
		_os.write(status, 4);
	}

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) 
	{
		// Every field is optional on input. A missing tag leaves the field at the value it already
		// held, which is 0 on a fresh instance.
		invite_id = _is.read(invite_id, 0, false);
		host_uid = _is.read(host_uid, 1, false);
		partner_uid = _is.read(partner_uid, 2, false);
		time = _is.read(time, 3, false);
		status = _is.read(status, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(invite_id, "invite_id");
		_ds.display(host_uid, "host_uid");
		_ds.display(partner_uid, "partner_uid");
		_ds.display(time, "time");
		_ds.display(status, "status");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// The boolean says whether a separator follows the value. Only the final status call
		// passes false, so the simple form has no trailing separator.
		_ds.displaySimple(invite_id, true);
		_ds.displaySimple(host_uid, true);
		_ds.displaySimple(partner_uid, true);
		_ds.displaySimple(time, true);
		_ds.displaySimple(status, false);
	}

	public long invite_id = 0L;
	public long host_uid = 0L;
	public long partner_uid = 0L;
	public long time = 0L;
	public int status = 0;
}
