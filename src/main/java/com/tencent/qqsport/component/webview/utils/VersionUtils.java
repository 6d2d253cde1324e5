/*
 * True on API level 11 (Honeycomb) or any later release.
 */
package com.tencent.qqsport.component.webview.utils;

import android.os.Build;

public class VersionUtils {
    public static boolean isHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
