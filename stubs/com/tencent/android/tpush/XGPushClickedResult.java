// Stand-in for the push SDK's notification-click result (no notifications are shown here).
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
