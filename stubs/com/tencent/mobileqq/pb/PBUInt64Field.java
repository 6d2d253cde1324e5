// Stand-in for the protobuf-micro library's PBUInt64Field: a uint64 varint field.
package com.tencent.mobileqq.pb;

/**
 * Held in a signed long; -1 stands for the largest uint64.
 */
public final class PBUInt64Field extends PBField<Long> {
    private final long defaultValue;
    private long value;

    PBUInt64Field(long value) {
        this.defaultValue = value;
        this.value = value;
    }

    public long get() {
        return value;
    }

    public void set(long v) {
        value = v;
        present = true;
    }

    @Override
    public void clear() {
        value = defaultValue;
        present = false;
    }

    @Override
    void writeTo(PBWire.Out out, int fieldNo) {
        out.tag(fieldNo, PBWire.VARINT);
        out.varint(value);
    }

    @Override
    void readFrom(PBWire.In in) {
        set(in.varint());
    }
}
