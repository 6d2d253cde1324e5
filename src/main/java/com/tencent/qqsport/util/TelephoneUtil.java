/*
 * Reports whether a call is active or ringing by reading the call state from the system telephony
 * service through the application instance; a missing service or any thrown error yields false.
 */
package com.tencent.qqsport.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.SLog;

public class TelephoneUtil {

    private static final String TAG = "TelephoneUtil";
    public static boolean isTelephonyCalling() {
        try {
            TelephonyManager tm = (TelephonyManager)QQSportApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // An incoming call that has not been answered already counts as calling.
                return TelephonyManager.CALL_STATE_OFFHOOK == tm.getCallState() || TelephonyManager.CALL_STATE_RINGING == tm.getCallState();
            }
        } catch (Throwable e) {
            SLog.e(TAG, e, "[isTelephonyCalling] exception");
        }
        return false;
    }

}
