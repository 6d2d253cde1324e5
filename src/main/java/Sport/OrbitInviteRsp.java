/*
 * Describes an invite state as a JCE struct: an invite id, integer walking fields for host and
 * partner, an optional nested OrbitOverview for the host, the host's step and km counters, and an
 * integer partner inviting field. writeTo emits tags 0 to 5 and then tag 8, and readFrom reads
 * those same tags. The static cache_host_orbit_info serves as the template the stream uses to
 * decode the nested struct. equals compares all seven fields.
 */
package Sport;

public final class OrbitInviteRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{
	public OrbitInviteRsp()
	{
	}

	public String className()
	{
		return "Sport.OrbitInviteRsp";
	}

	public String fullClassName()
	{
		return "Sport.OrbitInviteRsp";
	}

	/**
	 * Stores host_orbit_info by reference, so later changes to the passed OrbitOverview show
	 * through this object.
	 */
	public OrbitInviteRsp(long invite_id, int host_iswalking, int partner_iswalking, OrbitOverview host_orbit_info, long host_cur_step, long host_cur_km, int partner_isinviting)
	{
		this.invite_id=invite_id;
		this.host_iswalking=host_iswalking;
		this.partner_iswalking=partner_iswalking;
		this.host_orbit_info=host_orbit_info;
		this.host_cur_step=host_cur_step;
		this.host_cur_km=host_cur_km;
		this.partner_isinviting=partner_isinviting;
	}

	public long getInvite_id()
	{
		return invite_id;
	}

	public void setInvite_id(long invite_id)
	{
		this.invite_id=invite_id;
	}

	public int getHost_iswalking()
	{
		return host_iswalking;
	}

	public void setHost_iswalking(int host_iswalking)
	{
		this.host_iswalking=host_iswalking;
	}

	public int getPartner_iswalking()
	{
		return partner_iswalking;
	}

	public void setPartner_iswalking(int partner_iswalking)
	{
		this.partner_iswalking=partner_iswalking;
	}

	public OrbitOverview getHost_orbit_info()
	{
		return host_orbit_info;
	}

	public void setHost_orbit_info(OrbitOverview host_orbit_info)
	{
		this.host_orbit_info=host_orbit_info;
	}

	public long getHost_cur_step()
	{
		return host_cur_step;
	}

	public void setHost_cur_step(long host_cur_step)
	{
		this.host_cur_step=host_cur_step;
	}

	public long getHost_cur_km()
	{
		return host_cur_km;
	}

	public void setHost_cur_km(long host_cur_km)
	{
		this.host_cur_km=host_cur_km;
	}

	public int getPartner_isinviting()
	{
		return partner_isinviting;
	}

	public void setPartner_isinviting(int partner_isinviting)
	{
		this.partner_isinviting=partner_isinviting;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof OrbitInviteRsp))
		{
			return false;
		}
		OrbitInviteRsp t = (OrbitInviteRsp) o;
		return  (
				com.qq.taf.jce.JceUtil.equals(this.invite_id, t.invite_id) && 
				com.qq.taf.jce.JceUtil.equals(this.host_iswalking, t.host_iswalking) && 
				com.qq.taf.jce.JceUtil.equals(this.partner_iswalking, t.partner_iswalking) && 
				com.qq.taf.jce.JceUtil.equals(this.host_orbit_info, t.host_orbit_info) && 
				com.qq.taf.jce.JceUtil.equals(this.host_cur_step, t.host_cur_step) && 
				com.qq.taf.jce.JceUtil.equals(this.host_cur_km, t.host_cur_km) && 
				com.qq.taf.jce.JceUtil.equals(this.partner_isinviting, t.partner_isinviting)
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
			// Object.clone copies fields one to one, so the clone shares the same host_orbit_info
			// instance as the original.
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
		_os.write(invite_id, 0);
		_os.write(host_iswalking, 1);
		_os.write(partner_iswalking, 2);
		// A null overview is left out, so tag 3 may be absent in the encoding. readFrom therefore
		// reads tag 3 as optional.
		if (null != host_orbit_info) 
		{
			_os.write(host_orbit_info, 3);
		}
		_os.write(host_cur_step, 4);
		_os.write(host_cur_km, 5);
		// partner_isinviting sits at tag 8 rather than 6, and readFrom must use 8 to match.
		_os.write(partner_isinviting, 8);
	}

    /**
     * Shared by all instances and passed to the stream only as a type template for decoding tag 3.
     */
    static OrbitOverview cache_host_orbit_info = new OrbitOverview();

	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is) 
	{
		// The first three tags are required, so input missing the invite id or either walking
		// field fails to decode. The optional primitive tags 4, 5 and 8 keep their current values
		// when absent.
		invite_id = _is.read(invite_id, 0, true);
		host_iswalking = _is.read(host_iswalking, 1, true);
		partner_iswalking = _is.read(partner_iswalking, 2, true);
		host_orbit_info = (OrbitOverview) _is.read(cache_host_orbit_info, 3, false);
		host_cur_step = _is.read(host_cur_step, 4, false);
		host_cur_km = _is.read(host_cur_km, 5, false);
		partner_isinviting = _is.read(partner_isinviting, 8, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(invite_id, "invite_id");
		_ds.display(host_iswalking, "host_iswalking");
		_ds.display(partner_iswalking, "partner_iswalking");
		_ds.display(host_orbit_info, "host_orbit_info");
		_ds.display(host_cur_step, "host_cur_step");
		_ds.display(host_cur_km, "host_cur_km");
		_ds.display(partner_isinviting, "partner_isinviting");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// Each field but the last passes true so a separator follows it. partner_isinviting passes
		// false, so the line ends without one.
		_ds.displaySimple(invite_id, true);
		_ds.displaySimple(host_iswalking, true);
		_ds.displaySimple(partner_iswalking, true);
		_ds.displaySimple(host_orbit_info, true);
		_ds.displaySimple(host_cur_step, true);
		_ds.displaySimple(host_cur_km, true);
		_ds.displaySimple(partner_isinviting, false);
	}

	public long invite_id = 0L;
	public int host_iswalking = 0;
	public int partner_iswalking = 0;
	public OrbitOverview host_orbit_info = null;
	public long host_cur_step = 0L;
	public long host_cur_km = 0L;
	public int partner_isinviting = 0;
}
