// Stand-in for the QQ Connect SDK (sign-in service). There is no QQ app here: login completes at
// once with a local identity of this install (an openid kept in the SDK's own preferences and a
// fresh access token), so the app's own chain (WNS auth, user info, IM login) runs on it. Sharing
// reports that QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 7776000L;
    private final String mAppId;
    private final SharedPreferences mPreferences;
    private boolean mSessionValid;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mPreferences = context.getApplicationContext().getSharedPreferences("tauth." + appId, Context.MODE_PRIVATE);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return mSessionValid;
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        String openId = mPreferences.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            mPreferences.edit().putString("openid", openId).commit();
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            response.put("expires_in", EXPIRES_IN_SECONDS);
            response.put("expires_time", System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000);
            response.put("pay_token", UUID.randomUUID().toString().replace("-", ""));
            response.put("pf", "openmobile_android");
            response.put("pfkey", mAppId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mSessionValid = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        mSessionValid = false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
