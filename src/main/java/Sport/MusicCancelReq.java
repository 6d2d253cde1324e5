/*
 * Request to cancel a music invite, carrying the invite ID at tag 0 and the inviting user's UID at
 * tag 1.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * App发起音乐邀请取消请求
 */
public final class MusicCancelReq extends JceStruct {

	//邀请ID
	public long invite_id = 0;

	//生成邀请方的UID
	public long host_uid = 0;
	
	public MusicCancelReq() {
	}

	public MusicCancelReq(long invite_id, long host_uid) {
		this.invite_id = invite_id;
		this.host_uid = host_uid;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(invite_id, 0);
		_os.write(host_uid, 1);
	}


	public void readFrom(JceInputStream _is) {
		// Tag 0 is required, so decoding fails if the invite ID is missing, while a missing
		// host_uid keeps its current value.
		this.invite_id = _is.read(invite_id, 0, true);

		this.host_uid = _is.read(host_uid, 1, false);

	}
}
