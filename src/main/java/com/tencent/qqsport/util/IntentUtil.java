package com.tencent.qqsport.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqsport.activity.LoginActivity;
import com.tencent.qqsport.activity.SimpleMainActivity;

public class IntentUtil {

    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, SimpleMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the login screen as the only screen of the task, so after a logout no screen of the
     * old account is left behind it.
     */
    public static void openLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
