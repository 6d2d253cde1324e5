// Stand-in for the protobuf-micro library's PBInt32Field: an int32 varint field (a negative value takes ten bytes).
package com.tencent.mobileqq.pb;

public final class PBInt32Field extends PBField<Integer> {
    private final int defaultValue;
    private int value;

    PBInt32Field(int value) {
        this.defaultValue = value;
        this.value = value;
    }

    public int get() {
        return value;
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
        out.varint(value);
    }

    @Override
    void readFrom(PBWire.In in) {
        set((int) in.varint());
    }
}
