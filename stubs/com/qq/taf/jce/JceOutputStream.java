// Stand-in for the maker's JCE runtime: the writer of the tagged binary encoding the protocol
// structs use. Each field is a head (tag in the high nibble, wire type in the low one; tags from
// 15 up take a second byte) followed by its value; integers take the smallest width that holds
// them, and a zero takes no value bytes at all.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {

    static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5,
            STRING1 = 6, STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11,
            ZERO = 12, SIMPLE_LIST = 13;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Charset charset = Charset.forName("UTF-8");

    public void setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void head(int type, int tag) {
        if (tag < 15) {
            out.write(tag << 4 | type);
        } else {
            out.write(0xF0 | type);
            // Tags above 255 keep only their low byte in this stub, while the real runtime refuses
            // such a tag and throws an encode exception.
            out.write(tag);
        }
    }

    private void raw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (v >>> (8 * i)));
        }
    }

    public void write(boolean v, int tag) {
        write(v ? 1 : 0, tag);
    }

    public void write(long v, int tag) {
        if (v == 0) {
            head(ZERO, tag);
        } else if (v == (byte) v) {
            head(BYTE, tag);
            raw(v, 1);
        } else if (v == (short) v) {
            head(SHORT, tag);
            raw(v, 2);
        } else if (v == (int) v) {
            head(INT, tag);
            raw(v, 4);
        } else {
            head(LONG, tag);
            raw(v, 8);
        }
    }

    public void write(float v, int tag) {
        head(FLOAT, tag);
        raw(Float.floatToIntBits(v), 4);
    }

    public void write(double v, int tag) {
        head(DOUBLE, tag);
        raw(Double.doubleToLongBits(v), 8);
    }

    public void write(String v, int tag) {
        byte[] b = v.getBytes(charset);
        if (b.length <= 255) {
            head(STRING1, tag);
            raw(b.length, 1);
        } else {
            head(STRING4, tag);
            raw(b.length, 4);
        }
        out.write(b, 0, b.length);
    }

    public void write(byte[] v, int tag) {
        head(SIMPLE_LIST, tag);
        head(BYTE, 0);
        write(v.length, 0);
        out.write(v, 0, v.length);
    }

    public void write(JceStruct v, int tag) {
        head(STRUCT_BEGIN, tag);
        v.writeTo(this);
        head(STRUCT_END, 0);
    }

    public void write(Collection<?> v, int tag) {
        head(LIST, tag);
        write(v.size(), 0);
        for (Object e : v) {
            write(e, 0);
        }
    }

    public void write(Map<?, ?> v, int tag) {
        head(MAP, tag);
        write(v.size(), 0);
        for (Map.Entry<?, ?> e : v.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    /** Writes a list element, map key or map value by its run-time type. */
    public void write(Object v, int tag) {
        if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Float) {
            write(((Float) v).floatValue(), tag);
        } else if (v instanceof Double) {
            write(((Double) v).doubleValue(), tag);
        } else if (v instanceof Number) {
            write(((Number) v).longValue(), tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<?>) v, tag);
        } else if (v instanceof Map) {
            write((Map<?, ?>) v, tag);
        } else {
            // Arrays other than byte[] fail here, while the real runtime also encodes primitive
            // and object arrays, writing them as lists.
            throw new IllegalArgumentException("cannot encode " + (v == null ? "null" : v.getClass().getName()) + " at tag " + tag);
        }
    }
}
