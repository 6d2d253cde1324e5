/*
 * Response struct holding a list of MSSMusicItem at tag 0 and a NextIndex at tag 1. Items defaults
 * to null, and writeTo skips it in that case, while NextIndex is always written.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MSSGetLabelListRsp extends JceStruct {

	/**
	 * This shared static list holds one default MSSMusicItem, which gives JceInputStream the
	 * element type it needs to decode the list at tag 0.
	 */
	static ArrayList<MSSMusicItem> cache_Items = new ArrayList<MSSMusicItem>();
	static {
		MSSMusicItem tmpMSSMusicItem = new MSSMusicItem();
		cache_Items.add(tmpMSSMusicItem);
	}
	public ArrayList<MSSMusicItem> Items = null;
	public long NextIndex = 0;

	public MSSGetLabelListRsp() {
	}

	public MSSGetLabelListRsp(ArrayList<MSSMusicItem> Items, long NextIndex) {
		this.Items = Items;
		this.NextIndex = NextIndex;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != Items) {
			_os.write(Items, 0);
		}
		_os.write(NextIndex, 1);
	}

	public void readFrom(JceInputStream _is) {
		Items = (ArrayList<MSSMusicItem>) _is.read(cache_Items, 0, false);
		NextIndex = (long) _is.read(NextIndex, 1, false);
	}
}
