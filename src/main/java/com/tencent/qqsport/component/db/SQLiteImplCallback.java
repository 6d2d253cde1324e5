package com.tencent.qqsport.component.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Receives the schema events of SQLiteOpenHelperImpl.
 */
public interface SQLiteImplCallback {
    void createDatabase(SQLiteDatabase db);

    void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion);
}
