// Stand-in for the AI speech SDK's TrCodec: the byte form of a semantic slot value. Here a value's
// public fields (numbers, booleans, strings and nested values) are written in field-name order with
// DataOutputStream, and read back into a new instance of the given class.
package com.tencent.ai.sdk.tr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TrCodec {

    public static byte[] encode(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), value);
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalArgumentException("can't encode " + value, e);
        }
        return bytes.toByteArray();
    }

    /**
     * Returns null for null or unreadable data.
     */
    public static <T> T decode(Class<T> type, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return type.cast(read(new DataInputStream(new ByteArrayInputStream(data)), type));
        } catch (Exception e) {
            return null;
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                fields.add(f);
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return a.getName().compareTo(b.getName());
            }
        });
        return fields;
    }

    private static void write(DataOutputStream out, Object value) throws IOException, IllegalAccessException {
        for (Field f : fields(value.getClass())) {
            Class<?> t = f.getType();
            if (t == int.class) {
                out.writeInt(f.getInt(value));
            } else if (t == long.class) {
                out.writeLong(f.getLong(value));
            } else if (t == double.class) {
                out.writeDouble(f.getDouble(value));
            } else if (t == boolean.class) {
                out.writeBoolean(f.getBoolean(value));
            } else {
                Object v = f.get(value);
                out.writeBoolean(v != null);
                if (v instanceof String) {
                    out.writeUTF((String) v);
                } else if (v != null) {
                    write(out, v);
                }
            }
        }
    }

    private static Object read(DataInputStream in, Class<?> type) throws Exception {
        Object value = type.newInstance();
        for (Field f : fields(type)) {
            Class<?> t = f.getType();
            if (t == int.class) {
                f.setInt(value, in.readInt());
            } else if (t == long.class) {
                f.setLong(value, in.readLong());
            } else if (t == double.class) {
                f.setDouble(value, in.readDouble());
            } else if (t == boolean.class) {
                f.setBoolean(value, in.readBoolean());
            } else if (in.readBoolean()) {
                f.set(value, t == String.class ? in.readUTF() : read(in, t));
            }
        }
        return value;
    }
}
