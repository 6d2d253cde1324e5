// Stand-in for the IM SDK's (qalsdk) log: writes to android.util.Log.
package com.tencent.qalsdk.util;

import android.util.Log;

public class QLog {
    public static boolean isColorLevel() {
        return Log.isLoggable("QLog", Log.DEBUG);
    }

    public static void e(String tag, int level, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
