/*
 * Request struct sending a uid (tag 0) and a list of song id strings (tag 1). SongIds is null by
 * default and is then left out of the stream.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MSSGetSongInfoBatchReq extends JceStruct {

	/**
	 * Holds one empty string so the stream knows that tag 1 decodes as a list of strings.
	 */
	static ArrayList<String> cache_SongIds = new ArrayList<String>();
	static {
		String tmpString = "";
		cache_SongIds.add(tmpString);
	}
	public long uid = 0;
	public ArrayList<String> SongIds = null;

	public MSSGetSongInfoBatchReq() {
	}

	public MSSGetSongInfoBatchReq(long uid, ArrayList<String> SongIds) {
		this.uid = uid;
		this.SongIds = SongIds;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(uid, 0);
		if (null != SongIds) {
			_os.write(SongIds, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		uid = (long) _is.read(uid, 0, false);
		SongIds = (ArrayList<String>) _is.read(cache_SongIds, 1, false);
	}
}
