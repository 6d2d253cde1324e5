/*
 * Derives an entity class's SQLite schema by reflection. getColumns picks the fields that become
 * columns, sqlType maps each field type to a storage class, and createSQLStatement turns these,
 * with the field and class annotations, into a CREATE TABLE statement. getUniqueColumns reads the
 * same annotations to tell EntityManager which columns identify a row. Column order is the order
 * Class.getFields returns, which Java does not fix.
 */
package com.tencent.qqsport.component.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the SQL of an entity's table from its columns and annotations: {@link unique} columns,
 * a {@link uniqueConstraints} over several columns, {@link defaultValue} and {@link defaultzero}.
 * Every table also has an "_id" row id.
 */
public class TableBuilder {
    static final String ID = "_id";

    public static String createSQLStatement(Entity entity) {
        Class<? extends Entity> cls = entity.getClass();
        // Example: a class Team with public String name marked unique and public int score marked
        // defaultzero gives CREATE TABLE IF NOT EXISTS Team (_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,name TEXT UNIQUE,score INTEGER DEFAULT 0).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(entity.getTableName())
                .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getColumns(cls)) {
            sql.append(',').append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (field.isAnnotationPresent(unique.class)) {
                sql.append(" UNIQUE");
            }
            defaultValue value = field.getAnnotation(defaultValue.class);
            if (value != null) {
                // defaultValue takes precedence over defaultzero when a field carries both; its
                // defaultInteger is appended as it is.
                sql.append(" DEFAULT ").append(value.defaultInteger());
            } else if (field.isAnnotationPresent(defaultzero.class)) {
                sql.append(" DEFAULT 0");
            }
        }
        uniqueConstraints constraints = cls.getAnnotation(uniqueConstraints.class);
        if (constraints != null) {
            // The class-level constraint lists its columns, and the conflict action is written as
            // the name of the clause constant.
            sql.append(",UNIQUE(").append(joinNames(constraints.columnNames()))
                    .append(") ON CONFLICT ").append(constraints.clause().name());
        }
        return sql.append(')').toString();
    }

    public static String dropSQLStatement(String table) {
        return "DROP TABLE IF EXISTS " + table;
    }

    /**
     * Public, non-static fields of a type SQLite can store, not marked {@link notColumn}.
     */
    static List<Field> getColumns(Class<?> cls) {
        List<Field> columns = new ArrayList<>();
        // getFields includes inherited public fields. Entity's own fields are either static or not
        // public, so none of them becomes a column.
        for (Field field : cls.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(notColumn.class)
                    && sqlType(field.getType()) != null) {
                columns.add(field);
            }
        }
        return columns;
    }

    /**
     * The columns that identify a row: those of the class's {@link uniqueConstraints}, else its
     * {@link unique} columns in field order; empty when it has neither.
     */
    static List<String> getUniqueColumns(Class<?> cls) {
        List<String> names = new ArrayList<>();
        uniqueConstraints constraints = cls.getAnnotation(uniqueConstraints.class);
        if (constraints != null) {
            // Entries are joined and then split on commas, so one entry may list several columns:
            // {"uin", "type , id"} gives uin, type and id.
            for (String name : joinNames(constraints.columnNames()).split(",")) {
                names.add(name.trim());
            }
        } else {
            for (Field field : getColumns(cls)) {
                if (field.isAnnotationPresent(unique.class)) {
                    names.add(field.getName());
                }
            }
        }
        return names;
    }

    static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        // null marks a type SQLite cannot store, and getColumns uses it to skip the field.
        return null;
    }

    private static String joinNames(String[] names) {
        StringBuilder joined = new StringBuilder();
        for (String name : names) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(name);
        }
        return joined.toString();
    }
}
