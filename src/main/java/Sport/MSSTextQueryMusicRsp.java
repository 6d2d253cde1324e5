/*
 * Carries the answer to a text music query: a list of MSSMusicItem entries at JCE tag 0 and a long
 * index at tag 1, both optional on read. The static sample list tells readFrom what element type
 * to decode.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/*
 * 查询音乐回复信息
 */
public final class MSSTextQueryMusicRsp extends JceStruct {

	static ArrayList<MSSMusicItem> cache_Items;

	static {
		// One empty item turns the list into a type sample for decoding tag 0; its contents are
		// not treated as data.
		cache_Items = new ArrayList<MSSMusicItem>();
		MSSMusicItem localMSSMusicItem = new MSSMusicItem();
		cache_Items.add(localMSSMusicItem);
	}

	//返回音乐信息集合
	public ArrayList<MSSMusicItem> Items = null;

	//歌曲集合的索引
	public long Index = 0;

	public MSSTextQueryMusicRsp() {
	}

	public MSSTextQueryMusicRsp(ArrayList<MSSMusicItem> Items, long Index) {
		this.Items = Items;
		this.Index = Index;
	}

	public void writeTo(JceOutputStream _os) {
		if (this.Items != null) {
			_os.write(Items, 0);
		}
		_os.write(Index, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.Items = (ArrayList<MSSMusicItem>) _is.read(cache_Items, 0, false);

		this.Index = _is.read(Index, 1, false);
	}

}
