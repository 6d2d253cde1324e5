/*
 * Response struct holding a list of MSSGetLabelsItem at tag 0. The list is null by default, and a
 * null list is not written at all.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MSSGetLabelsRsp extends JceStruct {

	/**
	 * The single default item is the element prototype that readFrom hands to the stream when
	 * decoding the list.
	 */
	static ArrayList<MSSGetLabelsItem> cache_Items = new ArrayList<MSSGetLabelsItem>();
	static {
		MSSGetLabelsItem tmpMSSGetLabelsItem = new MSSGetLabelsItem();
		cache_Items.add(tmpMSSGetLabelsItem);
	}
	public ArrayList<MSSGetLabelsItem> Items = null;

	public MSSGetLabelsRsp() {
	}

	public MSSGetLabelsRsp(ArrayList<MSSGetLabelsItem> Items) {
		this.Items = Items;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != Items) {
			_os.write(Items, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		Items = (ArrayList<MSSGetLabelsItem>) _is.read(cache_Items, 0, false);
	}
}
