/*
 * Reads the host app's version name and code from the package manager and caches them in static
 * fields. Either getter returns "1.0" when its value is unavailable.
 */
package com.tencent.ai.sdk.utils;

import android.content.pm.PackageInfo;

import com.tencent.ai.sdk.control.SpeechManager;

public class AppVersion {
    private static String versionCode;
    private static String versionName;

    public static void loadPackageInfo() {
        // Loading is tried again on each getter call while either value is null; any failure
        // resets both to null.
        if (versionCode == null || versionName == null) {
            try {
                PackageInfo pInfo = SpeechManager.getApplication().getPackageManager().getPackageInfo(SpeechManager.getApplication().getPackageName(), 0);
                versionName = pInfo.versionName;
                versionCode = String.valueOf(pInfo.versionCode);
            } catch (Exception e) {
                versionName = null;
                versionCode = null;
            }
        }
    }

    public static String getVersionName() {
        loadPackageInfo();
        return versionName == null ? "1.0" : versionName;
    }

    public static String getVersionCode() {
        loadPackageInfo();
        return versionCode == null ? "1.0" : versionCode;
    }
}
