/*
 * Declares a content provider for the authority com.tencent.qqsport.step.QQSportContentProvider
 * whose data methods hold nothing. query and insert return null, delete and update report zero
 * rows, getType returns an empty string, and onCreate only logs and reports success.
 */
package com.tencent.qqsport.step;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

public class QQSportContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tencent.qqsport.step.QQSportContentProvider";
    /**
     * Same authority as AUTHORITY with the TABLE_NAME path appended.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.tencent.qqsport.step.QQSportContentProvider/data");
    public static final String CONTENT_URI_BASE = "content://com.tencent.qqsport.step.QQSportContentProvider";
    public static final String TABLE_NAME = "data";
    private static final String TAG = "QQSportContentProvider";

    public boolean onCreate() {
        Log.d(TAG, "[onCreate]");
        return true;
    }

    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Nullable
    public String getType(Uri uri) {
        return new String();
    }

    @Nullable
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Nullable
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
