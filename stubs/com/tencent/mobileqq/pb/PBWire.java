// Stand-in for the protobuf-micro library: the protobuf wire format (varints, length-delimited records, tags).
package com.tencent.mobileqq.pb;

import java.io.ByteArrayOutputStream;

/**
 * Writes and reads protobuf wire format: tags are varints of (fieldNo << 3) | wireType, varints
 * carry seven bits per byte, lowest first, and records are length-prefixed; In throws
 * IllegalArgumentException on truncated or malformed input.
 */
final class PBWire {
    static final int VARINT = 0;
    static final int FIXED64 = 1;
    static final int LENGTH_DELIMITED = 2;
    static final int FIXED32 = 5;

    private PBWire() {
    }

    static final class Out {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();

        void tag(int fieldNo, int wireType) {
            varint((fieldNo << 3) | wireType);
        }

        void varint(long v) {
            while ((v & ~0x7FL) != 0) {
                buf.write((int) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
            buf.write((int) v);
        }

        void bytes(byte[] b) {
            varint(b.length);
            buf.write(b, 0, b.length);
        }
    }

    static final class In {
        private final byte[] b;
        private int pos;
        private final int limit;

        In(byte[] b) {
            this.b = b;
            this.limit = b.length;
        }

        boolean atEnd() {
            return pos >= limit;
        }

        long varint() {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte x = next();
                result |= (long) (x & 0x7F) << shift;
                if ((x & 0x80) == 0) {
                    return result;
                }
            }
            throw new IllegalArgumentException("malformed varint");
        }

        byte[] bytes() {
            long len = varint();
            if (len < 0 || len > limit - pos) {
                throw new IllegalArgumentException("truncated length-delimited field");
            }
            byte[] r = new byte[(int) len];
            System.arraycopy(b, pos, r, 0, r.length);
            pos += r.length;
            return r;
        }

        void skip(int wireType) {
            switch (wireType) {
                case VARINT:
                    varint();
                    break;
                case FIXED64:
                    advance(8);
                    break;
                case LENGTH_DELIMITED:
                    bytes();
                    break;
                case FIXED32:
                    advance(4);
                    break;
                default:
                    // Group wire types 3 and 4 throw here, whereas standard protobuf parsers skip
                    // groups.
                    throw new IllegalArgumentException("unsupported wire type " + wireType);
            }
        }

        private void advance(int n) {
            if (n > limit - pos) {
                throw new IllegalArgumentException("truncated message");
            }
            pos += n;
        }

        private byte next() {
            if (pos >= limit) {
                throw new IllegalArgumentException("truncated message");
            }
            return b[pos++];
        }
    }
}
