// Stand-in for the push SDK's notification-shown result (no notifications are shown here).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
