// Stand-in for the maker's named-value container of its packet envelope (the app knows it only
// by this obfuscated name): values are put and got by name, each kept JCE-encoded in the
// container's string encoding. f_2 adds the packet around it.
package com.qq.a.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    /** Name to encoded value (the value at tag 0). */
    protected Map<String, byte[]> values = new HashMap<>();
    protected String encoding = "UTF-8";

    /** Sets the encoding of the strings in the values. */
    public void a(String encoding) {
        this.encoding = encoding;
    }

    /** Puts a value (a struct, String, number, list or map) under a name. */
    public <T> void a(String name, T value) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        os.write((Object) value, 0);
        values.put(name, os.toByteArray());
    }

    /** The value under name decoded after the template, or null when there is none. */
    public <T> T c(String name, T template) {
        byte[] data = values.get(name);
        if (data == null) {
            return null;
        }
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(encoding);
        return is.read(template, 0, true);
    }
}
