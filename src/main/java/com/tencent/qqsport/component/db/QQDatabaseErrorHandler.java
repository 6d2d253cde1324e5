package com.tencent.qqsport.component.db;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Logs a corrupt database, then lets the platform handler delete its file so it is built anew.
 */
public class QQDatabaseErrorHandler implements DatabaseErrorHandler {
    private static final String TAG = "QQDatabaseErrorHandler";
    private final DefaultDatabaseErrorHandler mDefault = new DefaultDatabaseErrorHandler();

    @Override
    public void onCorruption(SQLiteDatabase db) {
        Log.e(TAG, "database corrupted: " + (db == null ? null : db.getPath()));
        mDefault.onCorruption(db);
    }
}
