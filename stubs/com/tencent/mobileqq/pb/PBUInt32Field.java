// Stand-in for the protobuf-micro library's PBUInt32Field: a uint32 varint field.
package com.tencent.mobileqq.pb;

/**
 * Written unsigned: -1 takes five bytes, not the ten an int32 takes.
 */
public final class PBUInt32Field extends PBField<Integer> {
    private final int defaultValue;
    private int value;

    PBUInt32Field(int value) {
        this.defaultValue = value;
        this.value = value;
    }

    public void set(int v) {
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
        out.varint(value & 0xFFFFFFFFL);
    }

    @Override
    void readFrom(PBWire.In in) {
        set((int) in.varint());
    }
}
