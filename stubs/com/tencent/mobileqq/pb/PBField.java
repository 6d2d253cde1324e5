// Stand-in for the protobuf-micro library's PBField: base of every field of a generated message, with the
// factories the generated code calls. A field is written only when it has a value (set or decoded).
package com.tencent.mobileqq.pb;

public abstract class PBField<T> {
    boolean present;

    public boolean has() {
        return present;
    }

    public abstract void clear();

    abstract void writeTo(PBWire.Out out, int fieldNo);

    abstract void readFrom(PBWire.In in);

    public static PBInt32Field initInt32(int value) {
        return new PBInt32Field(value);
    }

    public static PBUInt32Field initUInt32(int value) {
        return new PBUInt32Field(value);
    }

    public static PBInt64Field initInt64(long value) {
        return new PBInt64Field(value);
    }

    public static PBUInt64Field initUInt64(long value) {
        return new PBUInt64Field(value);
    }

    public static PBBoolField initBool(boolean value) {
        return new PBBoolField(value);
    }

    public static PBStringField initString(String value) {
        return new PBStringField(value);
    }

    public static PBBytesField initBytes(ByteStringMicro value) {
        return new PBBytesField(value);
    }

    public static <M extends MessageMicro<M>> PBRepeatMessageField<M> initRepeatMessage(Class<M> cls) {
        return new PBRepeatMessageField<M>(cls);
    }
}
