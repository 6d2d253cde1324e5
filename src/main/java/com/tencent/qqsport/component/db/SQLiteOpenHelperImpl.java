/*
 * Wraps SQLiteOpenHelper so that schema creation and upgrades go to a SQLiteImplCallback, and
 * raises the SQL statement cache to 150 through reflection each time a database opens. It can also
 * drop and rebuild every user table. onOpen stores the opened database in mInnerDb, and
 * dropAllTable reads that field, so a getReadableDatabase or getWritableDatabase call must come
 * first. The getters keep the databases they last returned in dbR and dbW, and close acts only on
 * those. Failures in the getters, in close and in listing tables are printed, not thrown.
 */
package com.tencent.qqsport.component.db;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SQLiteOpenHelperImpl extends SQLiteOpenHelper{
    private static final String TAG = "SQLiteOpenHelperImpl";
    private String databaseName;
    private SQLiteImplCallback mImplCallback;
    private SQLiteDatabase mInnerDb;
    private SQLiteLogCallback mLog;
    private SQLiteDatabase dbR;
    private SQLiteDatabase dbW;
    public SQLiteOpenHelperImpl(Application context, String name, SQLiteDatabase.CursorFactory factory, int version, QQDatabaseErrorHandler qqDatabaseErrorHandler, SQLiteImplCallback implCallback) {
        super(context, name, new Factory(), version, qqDatabaseErrorHandler);
        this.databaseName = name;
        this.mImplCallback = implCallback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With no callback, onCreate creates nothing, so dropAllTable would then leave an empty
        // schema.
        if(mImplCallback != null) {
            mImplCallback.createDatabase(db);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // This stays null until a database has been opened, and each later open replaces it.
        mInnerDb = db;
        // raise the statement cache size of the connection pool via reflection
        try {
            // Reads SQLiteDatabase's private configuration object, sets its maxSqlCacheSize to
            // 150, and then passes that object to the connection pool's reconfigure method. Where
            // these private fields do not exist, NoSuchFieldException is caught below and the
            // database opens with its default cache size.
            Field sConnectionPoolOpenFile=SQLiteDatabase.class.getDeclaredField("mConfigurationLocked");
            sConnectionPoolOpenFile.setAccessible(true);
            Object db_configulation=sConnectionPoolOpenFile.get(db);

            Field m_db_configulation=db_configulation.getClass().getDeclaredField("maxSqlCacheSize");
            m_db_configulation.setAccessible(true);
            m_db_configulation.set(db_configulation, 150);

            Field sConnectionPool=SQLiteDatabase.class.getDeclaredField("mConnectionPoolLocked");
            sConnectionPool.setAccessible(true);
            Object db_mCon=sConnectionPool.get(db);

            Method[] methods = db_mCon.getClass().getDeclaredMethods();
            Method reConfigurationMethod = null;
            // Takes the first declared method named reconfigure, whatever its parameters; if that
            // method does not accept one configuration argument, invoke throws
            // IllegalArgumentException, which is caught below.
            for (Method method : methods) {
                if (TextUtils.equals(method.getName(), "reconfigure")) {
                    reConfigurationMethod = method;
                    break;
                }
            }
            if (reConfigurationMethod != null) {
                reConfigurationMethod.setAccessible(true);
                reConfigurationMethod.invoke(db_mCon, db_configulation);
                if (mLog != null) {
                    mLog.i(TAG, "[DB]" + databaseName + " LRU MAX SIZE = 150");
                }
            } else {
                if (mLog != null) {
                    mLog.i(TAG, "[DB]" + databaseName + " not find reconfigure()");
                }
            }
        } catch (NoSuchFieldException e1) {
            // Each of the four caught exception types is printed and also logged through mLog when
            // a log callback is set.
            e1.printStackTrace();
            logError(e1);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
            logError(e1);
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            logError(e2);
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            logError(e3);
        }
    }

    private void logError(Throwable throwable) {
        if (mLog != null) mLog.i(TAG, "[DB]" + databaseName + "  onOpen error:" + throwable.getMessage());
    }

    public void dropAllTable() {
        // This needs onOpen to have run, because mInnerDb is null before then.
        dropAllTable(mInnerDb);
    }

    private void dropAllTable(SQLiteDatabase db) {
        String[] tableName = getAllTableName(db);
        if(tableName != null) {
            for (String n : tableName) {
                // android_metadata and sqlite_sequence are kept because Android and SQLite manage
                // them.
                if (!"android_metadata".equals(n) && !"sqlite_sequence".equals(n)) {
                    db.execSQL(TableBuilder.dropSQLStatement(n));
                }
            }
        }
        // The schema is rebuilt through onCreate even when the table listing returned null.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        if(mLog != null) {
            mLog.d(TAG, "database update old:" + oldversion + " new:" + newversion);
        }
        if(mImplCallback != null) {
            mImplCallback.upgradeDatabase(db, oldversion, newversion);
        }
    }

    @Override
    public void onDowngrade (SQLiteDatabase db, int oldversion, int newversion) {
    }

    private String[] getAllTableName(SQLiteDatabase db) {
        Cursor c = null;
        String[] tn = null;
        try {
            // Indexes and triggers carry their table's name in tbl_name, so DISTINCT lists each
            // table once.
            c = db.rawQuery("select distinct tbl_name from Sqlite_master", null);
            if(c != null && c.moveToFirst()) {
                // The array is sized to the row count; tn stays null when there are no rows or the
                // query throws.
                tn = new String[c.getCount()];
                int i = 0;
                do {
                    tn[i++] =SecurityUtils.decode(c.getString(0));
                } while(c.moveToNext());
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return tn;
    }

    @Override
    public void close() {
        try {
            // If dbR and dbW hold the same database object, closing dbR makes dbW.isOpen() false,
            // so that object is not closed twice.
            if (dbR != null && dbR.isOpen()) {
                dbR.close();
                dbR = null;
            }
            if (dbW != null && dbW.isOpen()) {
                dbW.close();
                dbW = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setLogCallback(SQLiteLogCallback logCallback) {
        // Set this before the first getter call, or the messages from onOpen are not logged.
        this.mLog = logCallback;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            // If this fails, the exception is printed and the previous dbW is returned, which is
            // null before any success.
            dbW = super.getWritableDatabase();
            dbW.setLockingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbW;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        try {
            dbR = super.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbR;
    }

}
