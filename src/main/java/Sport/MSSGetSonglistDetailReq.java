/*
 * Paging request with a uid at tag 0, a Dissid string at tag 1 (dropped from the stream when
 * null), and Page and PageSize at tags 2 and 3. Each numeric tag is read as optional, with its
 * current value as fallback.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MSSGetSonglistDetailReq extends JceStruct {

	public long uid = 0;
	public String Dissid = "";
	public long Page = 0;
	public long PageSize = 0;

	public MSSGetSonglistDetailReq() {
	}

	public MSSGetSonglistDetailReq(long uid, String Dissid, long Page,
			long PageSize) {
		this.uid = uid;
		this.Dissid = Dissid;
		this.Page = Page;
		this.PageSize = PageSize;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(uid, 0);
		if (null != Dissid) {
			_os.write(Dissid, 1);
		}
		_os.write(Page, 2);
		_os.write(PageSize, 3);
	}

	public void readFrom(JceInputStream _is) {
		uid = (long) _is.read(uid, 0, false);
		Dissid = _is.readString(1, false);
		Page = (long) _is.read(Page, 2, false);
		PageSize = (long) _is.read(PageSize, 3, false);
	}
}
