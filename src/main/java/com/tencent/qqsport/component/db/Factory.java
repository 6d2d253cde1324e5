/*
 * Supplies the cursor that a database opened with this factory returns for each query: a plain
 * SQLiteCursor built from the query's driver, edit table and compiled query.
 */
package com.tencent.qqsport.component.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Cursor factory of the app's databases: plain SQLite cursors.
 */
public class Factory implements SQLiteDatabase.CursorFactory {

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
