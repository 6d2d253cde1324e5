// Stand-in for the analytics SDK's event API: events are only logged.
package com.tencent.beacon.event;

import android.util.Log;

public class UserAction {
    private static String sUserId;

    public static void setUserID(String userId) {
        sUserId = userId;
    }

    public static boolean onUserAction(String event, boolean success, long elapse, long size, Object params,
                                       boolean realTime, boolean immediate) {
        Log.d("UserAction", event + " user=" + sUserId + " success=" + success + " params=" + params);
        return true;
    }
}
