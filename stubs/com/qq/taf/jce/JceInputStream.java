// Stand-in for the maker's JCE runtime: the reader of the tagged binary encoding written by
// JceOutputStream. A read looks for its tag among the fields of the struct being read (in any
// order), skipping the others whatever they hold; an absent optional field gives back the value
// passed in for a primitive and null otherwise, an absent required one throws. Lists and maps are
// read after the template's first element or entry (the structs' cache_* templates).
package com.qq.taf.jce;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.qq.taf.jce.JceOutputStream.*;

/**
 * Decodes the tagged encoding by looking up each field by its tag within the struct now being
 * read. Unlike the library's reader, which only moves forward and so needs fields read in rising
 * tag order, each lookup here rescans the current struct from its start, so fields can be read in
 * any order. Errors throw IllegalStateException rather than the library's JceDecodeException.
 */
public class JceInputStream {

    private final byte[] buf;
    private int pos;
    /** Where the fields of the struct now being read begin. */
    private int structStart;
    private int headType;
    private Charset charset = Charset.forName("UTF-8");

    public JceInputStream(byte[] data) {
        buf = data;
    }

    public void setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
    }

    private int u8() {
        if (pos >= buf.length) {
            throw new IllegalStateException("JCE data ends early at " + pos);
        }
        return buf[pos++] & 0xFF;
    }

    private long raw(int bytes) {
        long v = (byte) u8();
        for (int i = 1; i < bytes; i++) {
            v = v << 8 | u8();
        }
        return v;
    }

    /** Reads a head, leaves its type in headType and gives its tag. */
    private int head() {
        int b = u8();
        headType = b & 0x0F;
        return (b >> 4) == 15 ? u8() : b >> 4;
    }

    /**
     * Always restarts at structStart, so an earlier tag can still be found after a later one was
     * read. The library's skipToTag instead scans on from the current position and stops at the
     * first tag not below the wanted one.
     */
    private boolean skipToTag(int tag) {
        pos = structStart;
        while (pos < buf.length) {
            int start = pos;
            int t = head();
            if (headType == STRUCT_END) {
                pos = start;
                return false;
            }
            if (t == tag) {
                return true;
            }
            skip(headType);
        }
        return false;
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new IllegalStateException("required JCE field " + tag + " is missing");
        }
        return false;
    }

    private void skip(int type) {
        switch (type) {
            case BYTE: pos += 1; break;
            case SHORT: pos += 2; break;
            case INT: case FLOAT: pos += 4; break;
            case LONG: case DOUBLE: pos += 8; break;
            case STRING1: skipBytes(u8()); break;
            case STRING4: skipBytes(raw(4)); break;
            case ZERO: case STRUCT_END: break;
            case LIST: case MAP: {
                long n = readLength() * (type == MAP ? 2 : 1);
                for (long i = 0; i < n; i++) {
                    head();
                    skip(headType);
                }
                break;
            }
            case SIMPLE_LIST: head(); skipBytes(readLength()); break;
            case STRUCT_BEGIN: {
                int t;
                do {
                    head();
                    t = headType;
                    skip(t);
                } while (t != STRUCT_END);
                break;
            }
            default: throw new IllegalStateException("unknown JCE type " + type + " at " + pos);
        }
        if (pos > buf.length) {
            throw new IllegalStateException("JCE data ends early");
        }
    }

    /** The value of an integral field whose head was just read. */
    private long integer() {
        switch (headType) {
            case ZERO: return 0;
            case BYTE: return raw(1);
            case SHORT: return raw(2);
            case INT: return raw(4);
            case LONG: return raw(8);
            default: throw new IllegalStateException("JCE type " + headType + " is not an integer");
        }
    }

    private int readLength() {
        head();
        return checked(integer());
    }

    private void skipBytes(long n) {
        pos += checked(n);
    }

    private int checked(long n) {
        if (n < 0 || n > buf.length - pos) {
            throw new IllegalStateException("bad JCE length " + n + " at " + pos);
        }
        return (int) n;
    }

    private double real() {
        switch (headType) {
            case FLOAT: return Float.intBitsToFloat((int) raw(4));
            case DOUBLE: return Double.longBitsToDouble(raw(8));
            default: return integer();
        }
    }

    public boolean read(boolean v, int tag, boolean isRequire) {
        return find(tag, isRequire) ? integer() != 0 : v;
    }

    public short read(short v, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (short) integer() : v;
    }

    public int read(int v, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (int) integer() : v;
    }

    public long read(long v, int tag, boolean isRequire) {
        return find(tag, isRequire) ? integer() : v;
    }

    public float read(float v, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (float) real() : v;
    }

    public double read(double v, int tag, boolean isRequire) {
        return find(tag, isRequire) ? real() : v;
    }

    public String readString(int tag, boolean isRequire) {
        return find(tag, isRequire) ? (String) value("") : null;
    }

    /**
     * Reads a String, byte[], struct, list or map shaped like the template; a struct comes back as
     * a new object of the template's class.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T template, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (T) value(template) : null;
    }

    /** Reads the value whose head was just read, shaped like the template. */
    private Object value(Object template) {
        int type = headType;
        if (template instanceof String || template == null && (type == STRING1 || type == STRING4)) {
            if (type != STRING1 && type != STRING4) {
                throw new IllegalStateException("JCE type " + type + " is not a string");
            }
            int n = checked(type == STRING1 ? u8() : raw(4));
            pos += n;
            return new String(buf, pos - n, n, charset);
        }
        if (template instanceof byte[]) {
            expect(type, SIMPLE_LIST);
            head();
            int n = readLength();
            pos += n;
            return Arrays.copyOfRange(buf, pos - n, pos);
        }
        if (template instanceof Boolean) {
            return integer() != 0;
        }
        if (template instanceof Byte) {
            return (byte) integer();
        }
        if (template instanceof Short) {
            return (short) integer();
        }
        if (template instanceof Integer) {
            return (int) integer();
        }
        if (template instanceof Long) {
            return integer();
        }
        if (template instanceof Float) {
            return (float) real();
        }
        if (template instanceof Double) {
            return real();
        }
        if (template instanceof JceStruct) {
            if (type != STRUCT_BEGIN) {
                throw new IllegalStateException("JCE type " + type + " is not a struct");
            }
            JceStruct s;
            try {
                s = (JceStruct) template.getClass().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make " + template.getClass().getName(), e);
            }
            int outer = structStart;
            structStart = pos;
            s.readFrom(this);
            pos = structStart;
            skip(STRUCT_BEGIN);
            structStart = outer;
            return s;
        }
        if (template instanceof Map) {
            Map.Entry<?, ?> e = ((Map<?, ?>) template).entrySet().iterator().next();
            expect(type, MAP);
            int n = readLength();
            Map<Object, Object> m = new HashMap<>();
            for (int i = 0; i < n; i++) {
                head();
                Object k = value(e.getKey());
                head();
                m.put(k, value(e.getValue()));
            }
            return m;
        }
        if (template instanceof Collection) {
            Collection<?> c = (Collection<?>) template;
            Object elem = c.isEmpty() ? null : c.iterator().next();
            expect(type, LIST);
            int n = readLength();
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                head();
                l.add(value(elem));
            }
            return l;
        }
        throw new IllegalArgumentException("cannot decode JCE type " + type + " without a template");
    }

    private static void expect(int type, int want) {
        if (type != want) {
            throw new IllegalStateException("JCE type " + type + " where " + want + " was expected");
        }
    }
}
