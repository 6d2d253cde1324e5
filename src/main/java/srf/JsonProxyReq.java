/*
 * Carries a request to be forwarded, as a JCE struct with a body, a pass-through cookie and the
 * current URL, each defaulting to an empty string. writeTo serialises each non-null field under
 * tags 0, 1 and 2, and readFrom reads those same tags back, so the two methods must keep matching
 * tag numbers for a round trip. equals compares all three fields through JceUtil, while display
 * and displaySimple render them for logging in field order.
 */
package srf;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class JsonProxyReq extends JceStruct implements Cloneable {
    
    // 要转发协议体
	public String body = "";

	// 透传的cookie
	public String cookie = "";

	// 当前URL
	public String refer = "";


	public String className() {
		return "srf.JsonProxyReq";
	}

	public String fullClassName() {
		return "srf.JsonProxyReq";
	}


	public JsonProxyReq() {
	}

	public JsonProxyReq(String body, String cookie, String refer) {
		this.body = body;
		this.cookie = cookie;
		this.refer = refer;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCookie() {
		return this.cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getRefer() {
		return this.refer;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}


	@Override
	public boolean equals(Object o) {
		// A null argument also returns false here, because instanceof is false for null.
		if (!(o instanceof JsonProxyReq)) {
			return false;
		}

		JsonProxyReq rel = (JsonProxyReq) o;
		return (JceUtil.equals(this.body, rel.body)
				&& JceUtil.equals(this.cookie, rel.cookie)
				&& JceUtil.equals(this.refer, rel.refer));
	}

	@Override
	public int hashCode() {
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
		// A null field is left out of the stream instead of being written, so a reader finds that
		// tag absent.
		if (null != this.body) {
			_os.write(this.body, 0);
		}
		if (null != this.cookie) {
			_os.write(this.cookie, 1);
		}
		if (null != this.refer) {
			_os.write(this.refer, 2);
		}
	}


	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes false, so a stream that lacks a tag does not fail at this call; the
		// tags 0, 1 and 2 must stay in step with writeTo.
		this.body = _is.readString(0, false);
		this.cookie = _is.readString(1, false);
		this.refer = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.body, "body");
		_ds.display(this.cookie, "cookie");
		_ds.display(this.refer, "refer");
	}


	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field except the last passes true, which places a separator between fields; a new
		// field would need true on all but the final call.
		_ds.displaySimple(this.body, true);
		_ds.displaySimple(this.cookie, true);
		_ds.displaySimple(this.refer, false);
	}
    
}
