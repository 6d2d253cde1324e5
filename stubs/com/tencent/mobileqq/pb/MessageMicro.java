// Stand-in for the protobuf-micro library's MessageMicro: the base of generated messages. Each message
// class registers its field map (protobuf keys, Java field names, defaults) through initFieldMap; the
// codec reads and writes the public fields named there. A message is also a field of its parent.
package com.tencent.mobileqq.pb;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Encodes and decodes by reflection over the public fields named in each class's registered map;
 * the low three bits of a key are dropped on write because each field supplies its own wire type,
 * so key 10 writes as field 1.
 */
public abstract class MessageMicro<T extends MessageMicro<T>> extends PBField<T> {
    private static final Map<Class<?>, FieldMap> MAPS = new ConcurrentHashMap<Class<?>, FieldMap>();

    public static final class FieldMap {
        final int[] keys;
        final Field[] fields;

        FieldMap(int[] keys, String[] names, Class<?> cls) {
            this.keys = keys;
            this.fields = new Field[keys.length];
            for (int i = 0; i < keys.length; i++) {
                try {
                    fields[i] = cls.getField(names[i]);
                } catch (NoSuchFieldException e) {
                    throw new IllegalArgumentException(cls.getName() + " has no field " + names[i], e);
                }
            }
        }

        int indexOf(int key) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == key) {
                    return i;
                }
            }
            return -1;
        }
    }

    public static FieldMap initFieldMap(int[] keys, String[] names, Object[] defaults, Class<?> cls) {
        FieldMap map = new FieldMap(keys, names, cls);
        MAPS.put(cls, map);
        return map;
    }

    static <M> M newMessage(Class<M> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    private FieldMap fieldMap() {
        FieldMap map = MAPS.get(getClass());
        if (map == null) {
            // A message class that never called initFieldMap fails here on any encode, decode, has
            // or clear.
            throw new IllegalStateException(getClass().getName() + " has no field map");
        }
        return map;
    }

    private PBField<?> field(FieldMap map, int i, boolean create) {
        try {
            Object v = map.fields[i].get(this);
            if (v == null && create) {
                v = newMessage(map.fields[i].getType());
                map.fields[i].set(this, v);
            }
            return (PBField<?>) v;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] toByteArray() {
        PBWire.Out out = new PBWire.Out();
        FieldMap map = fieldMap();
        for (int i = 0; i < map.keys.length; i++) {
            PBField<?> f = field(map, i, false);
            if (f != null && f.has()) {
                f.writeTo(out, map.keys[i] >>> 3);
            }
        }
        return out.buf.toByteArray();
    }

    /** Reads the fields in data into this message; fields it does not know are skipped. */
    @SuppressWarnings("unchecked")
    public T mergeFrom(byte[] data) {
        PBWire.In in = new PBWire.In(data);
        FieldMap map = fieldMap();
        while (!in.atEnd()) {
            int key = (int) in.varint();
            int i = map.indexOf(key);
            if (i < 0) {
                in.skip(key & 7);
            } else {
                field(map, i, true).readFrom(in);
            }
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) this;
    }

    /** Makes this message a copy of value and marks it present. */
    public void set(T value) {
        byte[] data = value.toByteArray();
        clear();
        mergeFrom(data);
        present = true;
    }

    @Override
    public boolean has() {
        if (present) {
            return true;
        }
        FieldMap map = fieldMap();
        for (int i = 0; i < map.keys.length; i++) {
            PBField<?> f = field(map, i, false);
            if (f != null && f.has()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        FieldMap map = fieldMap();
        for (int i = 0; i < map.keys.length; i++) {
            PBField<?> f = field(map, i, false);
            if (f != null) {
                f.clear();
            }
        }
        present = false;
    }

    @Override
    void writeTo(PBWire.Out out, int fieldNo) {
        out.tag(fieldNo, PBWire.LENGTH_DELIMITED);
        out.bytes(toByteArray());
    }

    @Override
    void readFrom(PBWire.In in) {
        mergeFrom(in.bytes());
        present = true;
    }
}
