/*
 * Response struct with a single int Sum at tag 0. readFrom keeps the current Sum when the tag is
 * missing.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MSSAddRsp extends JceStruct {

    public int Sum = 0;

    public MSSAddRsp() {

    }

    public MSSAddRsp(int Sum) {
        this.Sum = Sum;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(Sum, 0);
    }

    public void readFrom(JceInputStream _is) {
        Sum = (int) _is.read(Sum, 0, false);
    }

}
