// Stand-in for the push SDK's receiver base: it turns the broadcasts that XGPushManager sends to
// this app into the callbacks the app's receiver overrides.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the message and registration broadcasts reach a callback here; the unregister, tag
        // and notification callbacks are never called, though the push SDK reports those results
        // through them.
        String action = intent.getAction();
        if (XGPushManager.ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(XGPushManager.EXTRA_CONTENT),
                    intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT)));
        } else if (XGPushManager.ACTION_FEEDBACK.equals(action)) {
            onRegisterResult(context, intent.getIntExtra(XGPushManager.EXTRA_CODE, 0),
                    new XGPushRegisterResult(intent.getStringExtra(XGPushManager.EXTRA_TOKEN),
                            intent.getStringExtra(XGPushManager.EXTRA_ACCOUNT)));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
