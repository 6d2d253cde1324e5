// Stand-in for the protobuf-micro library's PBStringField: a UTF-8 string, length-delimited.
package com.tencent.mobileqq.pb;

import java.nio.charset.Charset;

/**
 * A UTF-8 string field; set(null) leaves it absent, so nothing is written for it.
 */
public final class PBStringField extends PBField<String> {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final String defaultValue;
    private String value;

    PBStringField(String value) {
        this.defaultValue = value;
        this.value = value;
    }

    public String get() {
        return value;
    }

    public void set(String v) {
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
        out.bytes(value.getBytes(UTF8));
    }

    @Override
    void readFrom(PBWire.In in) {
        set(new String(in.bytes(), UTF8));
    }
}
