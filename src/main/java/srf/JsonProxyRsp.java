/*
 * Holds the body returned by a proxy call, as a one-field JCE struct serialised under tag 0.
 * writeTo skips a null body and readFrom reads tag 0 back as optional, so both sides must agree on
 * that tag. equals compares the body through JceUtil, and display and displaySimple render it for
 * logging.
 */
package srf;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class JsonProxyRsp extends JceStruct implements Cloneable {

    // 返回的body
    public String body = "";


    public String className() {
        return "srf.JsonProxyRsp";
    }

    public String fullClassName() {
        return "srf.JsonProxyRsp";
    }

    public JsonProxyRsp() {
    }

    public JsonProxyRsp(String body) {
        this.body = body;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JsonProxyRsp)) {
            return false;
        }

        JsonProxyRsp rel = (JsonProxyRsp) o;
        return (JceUtil.equals(this.body, rel.body)
                );
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance, after printing the stack trace of a locally thrown
        // exception on each call.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // A null body writes nothing, so tag 0 is absent from the stream.
        if (null != this.body) {
            _os.write(this.body, 0);
        }
    }


    @Override
    public void readFrom(JceInputStream _is) {
        this.body = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.body, "body");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes false because body is the only field and therefore the last, so no separator
        // follows it.
        _ds.displaySimple(this.body, false);
    }
}
