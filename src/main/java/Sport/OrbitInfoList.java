/*
 * Wraps a list of OrbitInfo entries as a JCE struct at tag 0. Decoding goes through a static
 * one-element list that the stream uses to learn the element type.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class OrbitInfoList extends com.qq.taf.jce.JceStruct
{
	public OrbitInfoList()
	{
	}

	public OrbitInfoList(ArrayList<OrbitInfo> info_list)
	{
		this.info_list=info_list;
	}

    @Override
    public void writeTo(JceOutputStream _os) 
    {
		// A null list is skipped entirely rather than written as an empty one, so tag 0 is then
		// absent on the wire.
		if (null != info_list)
        	_os.write(info_list, 0);
    }

    // Prototype list telling the reader which element type to decode
    static ArrayList<OrbitInfo> cache_info_list = new ArrayList<OrbitInfo>();
    static
    {
    	OrbitInfo oi = new OrbitInfo();
    	cache_info_list.add(oi);
    }

    @Override
    public void readFrom(JceInputStream _is) 
    {
        info_list = (ArrayList<OrbitInfo>)_is.read(cache_info_list, 0, false);
    }

	public ArrayList<OrbitInfo> info_list = null;
}
