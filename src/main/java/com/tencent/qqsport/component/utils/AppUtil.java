/*
 * Reads app and device facts from Android: whether the app is debuggable, whether a given class is
 * the top activity of the most recent task, and a coarse brand label from Build.BRAND.
 */
package com.tencent.qqsport.component.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * App系统配置相关
 */
public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * 是否是debug版本
     */
    public static boolean isDebugVersion(Context context) {
        // A null context or any exception while reading ApplicationInfo yields false.
        boolean debuggable = false;
        if (context != null) {
            try {
                ApplicationInfo info = context.getApplicationInfo();
                debuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            } catch (Exception e) {
            }
        }
        return debuggable;
    }

    /**
     * 判断一个类是否正在运行.
     *
     * @param packageName 包名
     * @param className   类名
     * @param context     上下文
     * @return true表示在运行
     */
    public static boolean isClsRunning(String packageName, String className, Context context) {
        boolean isClsRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first entry of getRunningTasks(1) is checked, so true means the named class is
        // the top activity of the most recent task, matched on both package and class name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
            if (runningTaskInfo != null) {
                isClsRunning = (TextUtils.equals(runningTaskInfo.topActivity.getPackageName(), packageName) &&
                        TextUtils.equals(runningTaskInfo.topActivity.getClassName(), className));
            }
        }
        return isClsRunning;
    }

    /**
     * 获取短的品牌名字
     */
    public static String getShortBrand() {
        // Matching is by substring in the order below and the first hit wins: a brand containing
        // "mi" anywhere maps to "mi" even if it also contains a later name; unmatched brands give
        // "other".
        String brand = Build.BRAND.toLowerCase();
        String shortBrand;
        if (brand.contains("mi")) {
            shortBrand = "mi";
        } else if (brand.contains("huawei")) {
            shortBrand = "huawei";
        } else if (brand.contains("oppo")) {
            shortBrand = "oppo";
        } else if (brand.contains("vivo")) {
            shortBrand = "vivo";
        } else if (brand.contains("samsung")) {
            shortBrand = "samsung";
        } else if (brand.contains("leshi")) {
            shortBrand = "leshi";
        } else {
            shortBrand = "other";
        }
        return shortBrand;
    }
}
