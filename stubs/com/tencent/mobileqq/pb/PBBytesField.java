// Stand-in for the protobuf-micro library's PBBytesField: a bytes field, length-delimited.
package com.tencent.mobileqq.pb;

/**
 * A bytes field; set(null) leaves it absent, so nothing is written for it.
 */
public final class PBBytesField extends PBField<ByteStringMicro> {
    private final ByteStringMicro defaultValue;
    private ByteStringMicro value;

    PBBytesField(ByteStringMicro value) {
        this.defaultValue = value;
        this.value = value;
    }

    public ByteStringMicro get() {
        return value;
    }

    public void set(ByteStringMicro v) {
        value = v;
        present = v != null;
    }

    @Override
    public void clear() {
        value = defaultValue;
        present = false;
    }

    @Override
    void writeTo(PBWire.Out out, int fieldNo) {
        out.tag(fieldNo, PBWire.LENGTH_DELIMITED);
        out.bytes(value.toByteArray());
    }

    @Override
    void readFrom(PBWire.In in) {
        set(ByteStringMicro.copyFrom(in.bytes()));
    }
}
