/*
 * Request struct carrying two int operands, A1 at tag 0 and A2 at tag 1. Both are always written
 * and are read as optional, with their current values as fallback.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MSSAddReq extends JceStruct {

    public int A1 = 0;
    public int A2 = 0;

    public MSSAddReq() {

    }

    public MSSAddReq(int A1, int A2) {
        this.A1 = A1;
        this.A2 = A2;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(A1, 0);
        _os.write(A2, 1);
    }

    public void readFrom(JceInputStream _is) {
        A1 = (int) _is.read(A1, 0, false);
        A2 = (int) _is.read(A2, 1, false);
    }

}
