/*
 * Sets up the account component at startup. It builds an AccountConfig with a logger that forwards
 * to SLog and an AccountStoreImpl over the application instance, then hands that config to the
 * AccountManager singleton. initAccount has to run before the store saves or loads, because those
 * calls read the security object back from this config.
 */
package com.tencent.qqsport.account;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.AccountConfig;
import com.tencent.qqsport.component.account.core.AccountLogger;
import com.tencent.qqsport.component.account.core.AccountStore;
import com.tencent.qqsport.component.utils.SLog;

public final class AccountUtil {
    public static final String ADMIN = "admin";

    private static final String TAG = "AccountUtil";
    public static void initAccount() {
        SLog.d(TAG, "[initAccount]");
        AccountLogger accountLogger = new AccountLogger() {
            @Override
            public void log(String tag, String logContent) {
                SLog.d(tag, logContent);
            }
        };

        QQSportApplication context = QQSportApplication.getInstance();
        AccountManager accountManager = AccountManager.getInstance();
        // The store is built on the application instance, so its preferences are not tied to any
        // single activity.
        AccountStore accountStore = new AccountStoreImpl(context);
        accountManager.init(AccountConfig.newBuilder(context)
                .setAccountLogger(accountLogger)
                .setAccountStore(accountStore)
                .build());
    }

    /**
     * Case-sensitive and null-safe: a null id returns false.
     */
    public static boolean isAdmin(String id) {
        return ADMIN.equals(id);
    }
}
