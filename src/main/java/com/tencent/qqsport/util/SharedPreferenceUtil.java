/*
 * Wraps the app's default SharedPreferences in static getters and writers keyed by string. Each
 * call looks the preferences up again through the Context stored by init, so no call works before
 * init has run.
 */
package com.tencent.qqsport.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences (not per user; see setting.CenterUserHelper for those). The
 * Application calls init once before any other call.
 */
public class SharedPreferenceUtil {

    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept rather than the one passed in, so this static field
        // can't keep an Activity alive.
        sContext = context.getApplicationContext();
    }

    public static SharedPreferences getSP() {
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    /**
     * Returns "" for a missing key.
     */
    public static String getStr(String key) {
        return getSP().getString(key, "");
    }

    public static void writeBoolean(String key, boolean value) {
        // commit writes synchronously before it returns, so each writer here blocks the calling
        // thread; its boolean result is dropped.
        getSP().edit().putBoolean(key, value).commit();
    }

    public static void writeInt(String key, int value) {
        getSP().edit().putInt(key, value).commit();
    }

    public static void writeFloat(String key, float value) {
        getSP().edit().putFloat(key, value).commit();
    }

    public static void writeStr(String key, String value) {
        getSP().edit().putString(key, value).commit();
    }
}
