// Stand-in for the protobuf-micro library's PBRepeatMessageField: a repeated nested message, one
// length-delimited record per element.
package com.tencent.mobileqq.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Each decoded record becomes a new element made by reflection, so the element class needs a
 * public no-argument constructor.
 */
public final class PBRepeatMessageField<T extends MessageMicro<T>> extends PBField<List<T>> {
    private final Class<T> cls;
    private final List<T> list = new ArrayList<T>();

    PBRepeatMessageField(Class<T> cls) {
        this.cls = cls;
    }

    public T get(int index) {
        return list.get(index);
    }

    public List<T> get() {
        return list;
    }

    public int size() {
        return list.size();
    }

    public void add(T value) {
        list.add(value);
    }

    @Override
    public boolean has() {
        return !list.isEmpty();
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    void writeTo(PBWire.Out out, int fieldNo) {
        for (T t : list) {
            out.tag(fieldNo, PBWire.LENGTH_DELIMITED);
            out.bytes(t.toByteArray());
        }
    }

    @Override
    void readFrom(PBWire.In in) {
        T t = MessageMicro.newMessage(cls);
        t.mergeFrom(in.bytes());
        list.add(t);
    }
}
