package com.tencent.qqsport.component.webview.utils;

import android.content.Context;
import android.os.Build;

public class SystemUtil {
    /**
     * The device sent with feedback, for example "Xiaomi MI 6".
     */
    public static String getClientInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
