package com.tencent.qqsport.component.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The handle an EntityManagerFactory builds: gives out the databases of the wrapped helper.
 */
public class SQLiteOpenHelper {
    private final SQLiteOpenHelperImpl mImpl;

    public SQLiteOpenHelper(SQLiteOpenHelperImpl impl) {
        mImpl = impl;
    }

    public SQLiteDatabase getWritableDatabase() {
        return mImpl.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return mImpl.getReadableDatabase();
    }

    public void close() {
        mImpl.close();
    }
}
