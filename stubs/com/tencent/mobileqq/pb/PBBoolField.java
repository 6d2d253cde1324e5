// Stand-in for the protobuf-micro library's PBBoolField: a bool varint field.
package com.tencent.mobileqq.pb;

/**
 * A bool varint field; readFrom takes any nonzero varint as true.
 */
public final class PBBoolField extends PBField<Boolean> {
    private final boolean defaultValue;
    private boolean value;

    PBBoolField(boolean value) {
        this.defaultValue = value;
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean v) {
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
        out.varint(value ? 1 : 0);
    }

    @Override
    void readFrom(PBWire.In in) {
        set(in.varint() != 0);
    }
}
