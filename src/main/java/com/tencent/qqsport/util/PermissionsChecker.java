/*
 * Reports whether runtime permissions are held, treating everything as granted below API 23, where
 * permissions are granted at install.
 */
package com.tencent.qqsport.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.tencent.qqsport.component.utils.SLog;

/**
 * Description: 权限检查
 */
public final class PermissionsChecker {
    private static final String TAG = "PermissionsChecker";

    /**
     * A null or empty array counts as granted; otherwise the loop stops at the first permission
     * not held.
     */
    public static boolean permissionsGranted(Context context, String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (!permissionGranted(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean permissionGranted(Context context, String permission) {
        SLog.d(TAG, "permissionGranted() called");
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
