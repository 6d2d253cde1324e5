// Stand-in for the maker's packet envelope (the app knows it only by this obfuscated name): a
// JCE-encoded packet carrying a version, the servant and function names and the named values of
// c_2. f() encodes it; a(byte[]) decodes one, after which c(name, template) reads the values.
package com.qq.a.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.Collections;
import java.util.Map;

public class f_2 extends c_2 {

    private static final Map<String, byte[]> VALUES_TEMPLATE = Collections.singletonMap("", new byte[0]);

    private short version;
    private String servantName = "";
    private String funcName = "";

    /** The flag picks the packet version written in the header: 3 when true, 2 otherwise. */
    public f_2(boolean version3) {
        version = (short) (version3 ? 3 : 2);
    }

    public void f(String servantName) {
        this.servantName = servantName;
    }

    public void g(String funcName) {
        this.funcName = funcName;
    }

    public String getServantName() {
        return servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    /** Encodes the packet. */
    public byte[] f() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        os.write(version, 1);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(values, 7);
        return os.toByteArray();
    }

    /** Decodes a packet made by f(); throws when it is not one. */
    public void a(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(encoding);
        version = is.read(version, 1, true);
        servantName = is.readString(5, false);
        funcName = is.readString(6, false);
        values = is.read(VALUES_TEMPLATE, 7, true);
    }
}
