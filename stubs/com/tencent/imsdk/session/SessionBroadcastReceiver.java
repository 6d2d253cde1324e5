// Stand-in for the IM SDK's SessionBroadcastReceiver, the target of the session's boot broadcast
// (compile-level: the in-process IM needs no separate service process to wake the app).
package com.tencent.imsdk.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SessionBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
