/*
 * Response struct carrying a list of song id strings at tag 0. A null list is omitted on write.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MSSGetSonglistDetailRsp extends JceStruct {

	/**
	 * One empty string stands in as the element prototype, so that readFrom decodes tag 0 as a
	 * list of strings.
	 */
	static ArrayList<String> cache_SongIds = new ArrayList<String>();
	static {
		String tmpString = "";
		cache_SongIds.add(tmpString);
	}
	public ArrayList<String> SongIds = null;

	public MSSGetSonglistDetailRsp() {
	}

	public MSSGetSonglistDetailRsp(ArrayList<String> SongIds) {
		this.SongIds = SongIds;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != SongIds) {
			_os.write(SongIds, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		SongIds = (ArrayList<String>) _is.read(cache_SongIds, 0, false);
	}
}
