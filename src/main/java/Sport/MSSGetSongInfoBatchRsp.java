/*
 * Response struct holding a list of MSSMusicItem at tag 0. The list starts as null and is written
 * only when set.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MSSGetSongInfoBatchRsp extends JceStruct {

	/**
	 * The one default MSSMusicItem here serves as the element prototype that readFrom needs to
	 * decode the list.
	 */
	static ArrayList<MSSMusicItem> cache_Items = new ArrayList<MSSMusicItem>();
	static {
		MSSMusicItem tmpMSSMusicItem = new MSSMusicItem();
		cache_Items.add(tmpMSSMusicItem);
	}
	public ArrayList<MSSMusicItem> Items = null;

	public MSSGetSongInfoBatchRsp() {
	}

	public MSSGetSongInfoBatchRsp(ArrayList<MSSMusicItem> Items) {
		this.Items = Items;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != Items) {
			_os.write(Items, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		Items = (ArrayList<MSSMusicItem>) _is.read(cache_Items, 0, false);
	}
}
