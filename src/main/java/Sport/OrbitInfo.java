/*
 * Pairs a user id with an orbit id as a JCE struct. writeTo always emits both values at tags 0 and
 * 1. readFrom reads both tags as optional and keeps the current values when a tag is missing.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class OrbitInfo extends com.qq.taf.jce.JceStruct
{
	public OrbitInfo()
	{
	}

	public OrbitInfo(long uid, long orbit_id)
	{
		this.uid=uid;
		this.orbit_id=orbit_id;
	}

    @Override
    public void writeTo(JceOutputStream _os) 
    {
        _os.write(uid, 0);
        _os.write(orbit_id, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) 
    {
        uid = _is.read(uid, 0, false);
        orbit_id = _is.read(orbit_id, 1, false);
    }

	public long uid = 0L;
	public long orbit_id = 0L;
}
