/*
 * Supplies the per-user database for step data. getInstance picks a user id from the login state
 * or the last saved login and passes it to the base factory, and build lazily creates one
 * SQLiteOpenHelper. The helper reports creation and upgrades back through mSqliteCallback to
 * createDatabase and upgradeDatabase. The instance is shared until onDestory clears it; the next
 * getInstance then picks the user again.
 */
package com.tencent.qqsport.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.db.Entity;
import com.tencent.qqsport.component.db.EntityManagerFactory;
import com.tencent.qqsport.component.db.Factory;
import com.tencent.qqsport.component.db.QQDatabaseErrorHandler;
import com.tencent.qqsport.component.db.SQLiteImplCallback;
import com.tencent.qqsport.component.db.SQLiteOpenHelper;
import com.tencent.qqsport.component.db.SQLiteOpenHelperImpl;
import com.tencent.qqsport.component.db.TableBuilder;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.login.LoginManager;

import dalvik.system.DexFile;

import java.util.Enumeration;

public class SportEntityManagerFactory extends EntityManagerFactory {
    private static final String TAG = "SportEntityManagerFactory";
    public static final String LAST_LOGIN_UIN = "last.login";
    private static final String SP_NAME = "sport.db.admin";
    private static final String DEFAULT_USER = "DEFAULT_USER";
    private static final String DEFAULT_PACKAGE_PATH = "";
    private static SportEntityManagerFactory sInstance;

    private SQLiteOpenHelper mHelper;
    /**
     * Zero-length array used only as the monitor that guards creation of sInstance.
     */
    private static byte[] lock = new byte[0];
    private SQLiteOpenHelperImpl mInnerHelper;

    /**
     * Schema version given to the helper; upgradeDatabase acts only when the new version exceeds
     * the old.
     */
    private static final int DB_VERSION = 2;


    private SportEntityManagerFactory(String uin) {
        super(uin);
    }

    /**
     * Returns the cached instance if one exists, even if the user has logged in or out since;
     * otherwise chooses the user id under the lock.
     */
    public static EntityManagerFactory getInstance() {
        synchronized (lock) {
            if (sInstance == null) {
                SLog.d(TAG, "[getInstance] " + LoginManager.INSTANCE.isLogin());
                if (LoginManager.INSTANCE.isLogin()) {
                    sInstance = new SportEntityManagerFactory(LoginManager.INSTANCE.getUid() + "");
                    // 记录最后一次登陆用户（供未登陆情况下使用）
                    SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Saves this uid so a later run without login opens the same user's database;
                    // commit writes before returning.
                    editor.putString(LAST_LOGIN_UIN, LoginManager.INSTANCE.getUid() + "");
                    editor.commit();
                } else {
                    SharedPreferences sp = QQSportApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);


                    // Not logged in: reuse the last saved uid, or fall back to DEFAULT_USER when
                    // none was ever stored.
                    if (TextUtils.isEmpty(sp.getString(LAST_LOGIN_UIN, ""))) {
                        sInstance = new SportEntityManagerFactory(DEFAULT_USER);
                    } else {
                        SLog.e(TAG, "[getInstance] access db with " + sp.getString(LAST_LOGIN_UIN, ""));
                        sInstance = new SportEntityManagerFactory(sp.getString(LAST_LOGIN_UIN, ""));
                    }
                    SLog.e(TAG, "[getInstance] try to access db without login");
                }

            }
        }
        return sInstance;
    }

    @Override
    public SQLiteOpenHelper build(String path) {
        // Only the first call creates the helper; later calls return it and ignore path.
        if (mHelper == null) {
            mInnerHelper = new SQLiteOpenHelperImpl(QQSportApplication.getInstance(), path + ".db", new Factory(), DB_VERSION, new QQDatabaseErrorHandler(), mSqliteCallback);
            mHelper = new SQLiteOpenHelper(mInnerHelper);
        }
        return mHelper;
    }


    /**
     * Forwards the helper's create and upgrade events to this factory; it is set during
     * construction, before build can pass it on.
     */
    private SQLiteImplCallback mSqliteCallback = new SQLiteImplCallback() {

        @Override
        public void createDatabase(SQLiteDatabase db) {
            SportEntityManagerFactory.this.createDatabase(db);
        }

        @Override
        public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
            SportEntityManagerFactory.this.upgradeDatabase(db, oldVersion, newVersion);
        }
    };

    /**
     * Scans the class entries of a dex file for names containing the given string, instantiates
     * each through its no-argument constructor and issues a table statement for each Entity. Any
     * failure is logged and ends the scan, and the StepCountData and StepDetailData tables are
     * then created explicitly.
     */
    public void createDatabase(SQLiteDatabase dbMain) {
        if (dbMain == null) {
            SLog.e(TAG, "[createDatabase] err");
            return;
        }

        try {
            Enumeration<?> enumeration = new DexFile(DEFAULT_PACKAGE_PATH).entries();
            String entryName;
            Object instance;// 表
            while (enumeration.hasMoreElements()) {
                entryName = (String) enumeration.nextElement();
                if (!entryName.contains("com.tencent.qqsport.Data")) {
                    continue;
                }
                Class<?> entryClass = Class.forName(entryName);
                instance = entryClass.newInstance();
                if (instance instanceof Entity) {
                    SLog.d(TAG, "[createDatabase] " + ((Entity) instance).getTableName());
                    dbMain.execSQL(TableBuilder.createSQLStatement((Entity) instance));
                }
            }
        } catch (Throwable e) {
            SLog.d(TAG, "[createDatabase] exception " + e.getMessage());
        }
        dbMain.execSQL(TableBuilder.createSQLStatement(new StepCountData()));
        dbMain.execSQL(TableBuilder.createSQLStatement(new StepDetailData()));
    }

    public void upgradeDatabase(SQLiteDatabase dbMain, int oldVersion, int newVersion) {
        // Ignores a null database or a version that does not go up; going from 1 to 2 drops the
        // table named after StepCountData's simple class name.
        if (dbMain == null || newVersion <= oldVersion) {
            SLog.e(TAG, "[upgradeDatabase] err from " + oldVersion + " " + newVersion);
            return;
        }
        dbMain.execSQL(TableBuilder.dropSQLStatement(StepCountData.class.getSimpleName()));//表名
    }

    /**
     * Clears the cached instance so the next getInstance chooses the user again.
     */
    public static void onDestory() {
        sInstance = null;
    }
}
