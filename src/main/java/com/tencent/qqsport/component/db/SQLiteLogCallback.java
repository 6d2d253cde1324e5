package com.tencent.qqsport.component.db;

/**
 * Log sink of SQLiteOpenHelperImpl.
 */
public interface SQLiteLogCallback {
    void d(String tag, String msg);

    void i(String tag, String msg);
}
