/*
 * Maps Entity subclasses to SQLite rows by reflection. TableBuilder supplies a class's columns and
 * unique keys, toValues turns an entity's fields into a row for inserts and updates, and query
 * turns each cursor row back into a new instance. Every operation first goes through database,
 * which opens the writable database from the helper and creates the entity's table the first time
 * this manager meets it. Writes and reads leave the entity MANAGED with the row id SQLite
 * reported, and deletes leave it REMOVED. The single-row update and remove find their row with
 * rowWhere, by unique values or else by row id.
 */
package com.tencent.qqsport.component.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes entities in one database. A row is identified by its entity's unique columns
 * ({@link uniqueConstraints} or {@link unique}), else by its row id. Tables are created on first
 * use. Values always go to SQLite as parameters. Writes set the digest of an {@link EncryptEntity}.
 */
public class EntityManager {
    private final SQLiteOpenHelper mHelper;
    /**
     * Names of the tables this manager has already issued CREATE for; read and filled only inside
     * database, under its own lock.
     */
    private final Set<String> mTables = new HashSet<>();

    public EntityManager(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    /**
     * @param uniqueValues the values of the class's unique columns, in their order
     * @return the row, or null when there is none or the count of values does not fit
     */
    public Entity find(Class<? extends Entity> cls, String... uniqueValues) {
        List<String> keys = TableBuilder.getUniqueColumns(cls);
        // A class with no unique columns cannot be looked up this way, and a count of values that
        // differs from the count of placeholders could not be bound, so both cases return null
        // before any query.
        if (keys.isEmpty() || uniqueValues == null || keys.size() != uniqueValues.length) {
            return null;
        }
        // For unique columns uin and type this runs WHERE uin=? AND type=? with the values in that
        // order, limited to one row.
        List<Entity> rows = query(cls, false, keyWhere(keys), uniqueValues, null, null, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Inserts the entity; a row with the same unique values is replaced.
     */
    public boolean persistOrReplace(Entity entity) {
        // No row id is among the values, so SQLite assigns one. Under REPLACE, a conflict on a
        // unique column deletes the old row before the insert, so the entity gets the new row's
        // id.
        long id = database(entity).insertWithOnConflict(entity.getTableName(), null, toValues(entity),
                SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict reports failure as -1; the entity then keeps its id and status.
        if (id == -1) {
            return false;
        }
        entity._id = id;
        entity.setStatus(Entity.MANAGED);
        return true;
    }

    /**
     * Writes the entity over its stored row; false when there is none.
     */
    public boolean update(Entity entity) {
        List<String> args = new ArrayList<>();
        // rowWhere fills args in the order of the clause's placeholders.
        String where = rowWhere(entity, args);
        boolean updated = database(entity).update(entity.getTableName(), toValues(entity), where,
                args.toArray(new String[0])) > 0;
        if (updated) {
            entity.setStatus(Entity.MANAGED);
        }
        return updated;
    }

    /**
     * Deletes the entity's stored row; false when there is none.
     */
    public boolean remove(Entity entity) {
        List<String> args = new ArrayList<>();
        String where = rowWhere(entity, args);
        return remove(entity, where, args.toArray(new String[0]));
    }

    /**
     * Deletes the rows of the entity's table that match where; false when none did.
     */
    public boolean remove(Entity entity, String where, String[] args) {
        // A null where deletes every row of the table, as SQLiteDatabase.delete does.
        boolean removed = database(entity).delete(entity.getTableName(), where, args) > 0;
        if (removed) {
            entity.setStatus(Entity.REMOVED);
        }
        return removed;
    }

    /**
     * Every row of the class's table, with no order or limit.
     */
    public List<Entity> query(Class<? extends Entity> cls) {
        return query(cls, false, null, null, null, null, null, null);
    }

    public List<Entity> query(Class<? extends Entity> cls, boolean distinct, String selection, String[] selectionArgs,
                              String groupBy, String having, String orderBy, String limit) {
        // A throwaway instance supplies the table name, which is only known from an object, and
        // makes database create the table before the query runs.
        Entity template = newEntity(cls);
        List<Entity> rows = new ArrayList<>();
        Cursor cursor = database(template).query(distinct, template.getTableName(), null, selection, selectionArgs,
                groupBy, having, orderBy, limit);
        try {
            List<Field> columns = TableBuilder.getColumns(cls);
            // -1 when the result has no _id column, so the id is read only when it is present.
            int idIndex = cursor.getColumnIndex(TableBuilder.ID);
            while (cursor.moveToNext()) {
                Entity entity = newEntity(cls);
                for (Field field : columns) {
                    // A field with no column in the result keeps the value its constructor gave
                    // it.
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        read(entity, field, cursor, index);
                    }
                }
                if (idIndex >= 0) {
                    entity._id = cursor.getLong(idIndex);
                }
                // Each row read back counts as MANAGED, as a write leaves it.
                entity.setStatus(Entity.MANAGED);
                rows.add(entity);
            }
        } finally {
            // Closing in finally keeps the cursor from leaking when read or newEntity throws.
            cursor.close();
        }
        return rows;
    }

    private SQLiteDatabase database(Entity entity) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        synchronized (mTables) {
            // Creation runs once per table name per manager. The statement is CREATE TABLE IF NOT
            // EXISTS, so a table that already exists, or one another manager created, is left as
            // it is.
            if (!mTables.contains(entity.getTableName())) {
                db.execSQL(TableBuilder.createSQLStatement(entity));
                mTables.add(entity.getTableName());
            }
        }
        return db;
    }

    /**
     * Joins key=? terms with AND: [uin, type] gives "uin=? AND type=?", and an empty list gives an
     * empty string.
     */
    private static String keyWhere(List<String> keys) {
        StringBuilder where = new StringBuilder();
        for (String key : keys) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(key).append("=?");
        }
        return where.toString();
    }

    /**
     * Where clause (and its arguments) of the entity's row: its unique values when it has them
     * all, else its row id.
     */
    private static String rowWhere(Entity entity, List<String> args) {
        List<String> keys = TableBuilder.getUniqueColumns(entity.getClass());
        try {
            for (String key : keys) {
                // getField only sees public fields, so each unique column must be a public field
                // of the class or a superclass; otherwise the lookup throws and is rethrown below.
                Object value = entity.getClass().getField(key).get(entity);
                if (value == null) {
                    // A single null unique value stops the loop, since SQL's = never matches NULL;
                    // the row-id path below then takes over.
                    break;
                }
                // Booleans become "1" or "0", as toValues stores them, so they are compared
                // against the stored integer; other values use their String.valueOf form.
                args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("bad unique column of " + entity.getTableName(), e);
        }
        if (!keys.isEmpty() && args.size() == keys.size()) {
            return keyWhere(keys);
        }
        // Partly filled unique values are dropped so the id is the only argument. Example: with
        // unique uin and type, and type null, args is empty after the loop, so the clause becomes
        // _id=? with the entity's id; an entity never written or read has id -1 and matches no
        // row.
        args.clear();
        args.add(String.valueOf(entity._id));
        return TableBuilder.ID + "=?";
    }

    private static ContentValues toValues(Entity entity) {
        // The digest is set before the fields are read, so the stored row carries it.
        if (entity instanceof EncryptEntity) {
            ((EncryptEntity) entity).sign();
        }
        ContentValues values = new ContentValues();
        try {
            // Every column is written, nulls included, so an update also clears any column the
            // entity holds as null.
            for (Field field : TableBuilder.getColumns(entity.getClass())) {
                String name = field.getName();
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0, matching the INTEGER type TableBuilder gives
                    // them.
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    // Integer, Long, Short and Byte are all widened to long.
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else {
                    // byte[] is the only column type left after the cases above, since
                    // TableBuilder.sqlType admits no other.
                    values.put(name, (byte[]) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void read(Entity entity, Field field, Cursor cursor, int index) {
        Class<?> type = field.getType();
        try {
            if (cursor.isNull(index)) {
                // A primitive field cannot hold null, so a NULL column leaves its current value,
                // for example 0 for a fresh int.
                if (!type.isPrimitive()) {
                    field.set(entity, null);
                }
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (type == byte.class || type == Byte.class) {
                // Cursor has no byte getter, so the value is read as int and narrowed.
                field.set(entity, (byte) cursor.getInt(index));
            } else if (type == boolean.class || type == Boolean.class) {
                // Any nonzero integer reads as true, matching the 1 or 0 that toValues writes.
                field.set(entity, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else {
                // Only byte[] remains, and it is read as a blob.
                field.set(entity, cursor.getBlob(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Entity newEntity(Class<? extends Entity> cls) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; when there is none,
            // the failure is rethrown as an IllegalArgumentException naming the class.
            return cls.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls + " needs a public no-argument constructor", e);
        }
    }
}
