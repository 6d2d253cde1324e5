// Stand-in for the WNS SDK's WnsLog: writes to android.util.Log.
package com.tencent.wns.debug;

import android.util.Log;

public class WnsLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
