/*
 * Answers package-manager questions: whether a package is installed, its PackageInfo, and its
 * application meta-data. This app's own PackageInfo and meta-data are looked up once and kept in
 * volatile fields using double-checked locking. A failed lookup stores nothing, so it is retried
 * on the next call. Lookups for other packages query PackageManager every time.
 */
package com.tencent.qqsport.component.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public final class PackageUtils {
    private static final String TAG = "PackageUtils";

    private PackageUtils() {

    }

    /**
     * Cached results for this app's own package, null until a lookup succeeds.
     */
    private static volatile PackageInfo sOwnPackageInfo;
    private static volatile Bundle sOwnAppMetaInfo;

    /**
     * 判断包是否已安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true：已安装，false：未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without a lookup. Flags 0 ask only for basic info.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm.getPackageInfo(packageName, 0) != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException ignore) {//无此包
            }
        }
        return false;
    }

    /**
     * 获取PackageInfo，performance ↑
     *
     * @param context 上下文
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Every caller gets the same cached object, so changes made by one caller are seen by all.
        if (sOwnPackageInfo == null) {
            synchronized (PackageUtils.class) {
                if (sOwnPackageInfo == null) {
                    sOwnPackageInfo = getPackageInfo(context, context.getPackageName());
                }
            }
        }
        return sOwnPackageInfo;
    }

    /**
     * 获取包的PackageInfo
     *
     * @param context     上下文
     * @param packageName 包名
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Returns null when the package is not found; other exceptions propagate.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }

    /**
     * 获取ApplicationMetaInfo，performance ↑
     *
     * @param context 上下文
     * @return Bundle
     */
    public static Bundle getApplicationMetaInfo(Context context) {
        if (sOwnAppMetaInfo == null) {
            synchronized (PackageUtils.class) {
                if (sOwnAppMetaInfo == null) {
                    sOwnAppMetaInfo = getApplicationMetaInfo(context, context.getPackageName());
                }
            }
        }
        // Each caller gets a new Bundle built from the cache, so adding or removing keys leaves
        // the cached meta-data unchanged.
        return sOwnAppMetaInfo != null ? new Bundle(sOwnAppMetaInfo) : null;
    }

    /**
     * 获取包的ApplicationMetaInfo,若失败,则通过getApplicationInfo在此获取
     *
     * @param context     上下文
     * @param packageName 包名
     * @return Bundle
     */
    public static Bundle getApplicationMetaInfo(Context context, String packageName) {
        // For the calling app, the Context's own ApplicationInfo is tried first. If its meta-data
        // is null or empty, or for any other package, PackageManager is queried with
        // GET_META_DATA. packageName must be non-null. Any failure in that query is swallowed, and
        // the earlier bundle, which may be empty or null, is returned.
        ApplicationInfo applicationInfo = packageName.equals(context.getPackageName())
                ? context.getApplicationInfo() : null;
        Bundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
        if (bundle == null || bundle.isEmpty()) {
            try {
                applicationInfo = context.getPackageManager()
                        .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                bundle = applicationInfo.metaData;
            } catch (Throwable ignore) {
            }
        }
        return bundle;
    }
}
