// Stand-in for the push SDK: an in-process push service. registerPush binds an account to the
// app's context and answers with a token; pushTextMessage (called by the server replacement)
// delivers a pass-through message to the app registered under that account, as the broadcast its
// XGPushBaseReceiver receives.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XGPushManager {
    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final String EXTRA_CODE = "code";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_ACCOUNT = "account";

    private static final Map<String, Context> sAccounts = new HashMap<>();

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        Context app = context.getApplicationContext();
        String token = UUID.nameUUIDFromBytes((app.getPackageName() + account).getBytes()).toString();
        synchronized (sAccounts) {
            sAccounts.put(account, app);
        }
        app.sendBroadcast(new Intent(ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(EXTRA_CODE, 0).putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_ACCOUNT, account));
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    /** Delivers a pass-through message to the app registered under the account; false if none is. */
    public static boolean pushTextMessage(String account, String content, String customContent) {
        Context app;
        synchronized (sAccounts) {
            app = sAccounts.get(account);
        }
        if (app == null) {
            return false;
        }
        app.sendBroadcast(new Intent(ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(EXTRA_CONTENT, content).putExtra(EXTRA_CUSTOM_CONTENT, customContent));
        return true;
    }
}
