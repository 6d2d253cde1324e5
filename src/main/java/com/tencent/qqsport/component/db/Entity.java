package com.tencent.qqsport.component.db;

/**
 * A row of a table. The table is named after the simple class name; every public, non-static
 * field of a supported type is a column unless it is marked {@link notColumn}. Subclasses need a
 * public no-argument constructor, since rows read back are built with it.
 */
public abstract class Entity {
    /** Built in memory and not yet written or read. */
    public static final int NEW = 1000;
    /** Written by, or read through, an EntityManager. */
    public static final int MANAGED = 1001;
    /** Deleted through an EntityManager. */
    public static final int REMOVED = 1002;

    /** Row id of the last write or read, -1 before. Not public, so not a column. */
    long _id = -1;
    private int _status = NEW;

    public String getTableName() {
        return getClass().getSimpleName();
    }

    public int getStatus() {
        return _status;
    }

    public void setStatus(int status) {
        _status = status;
    }
}
