package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for the signature that signs the user uid in to the chat service; uid is at tag 0.
 */
public final class CloudMsgGenSigReq extends JceStruct {

    /**
     * 用户uid
     */
    public long uid = 0L;

    public CloudMsgGenSigReq() {
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(uid, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.uid = _is.read(uid, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uid, "uid");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(uid, false);
    }
}
