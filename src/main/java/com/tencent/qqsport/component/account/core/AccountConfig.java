/*
 * Immutable set of the account component's pluggable parts, built only through Builder because the
 * constructor is private. Security and logger fall back to default implementations when unset.
 * Store and auth stay null unless provided.
 */
package com.tencent.qqsport.component.account.core;

import android.content.Context;

public class AccountConfig {
    private AccountSecurity accountSecurity;
    private AccountStore accountStore;
    private AccountAuth accountAuth;
    private AccountLogger accountLogger;

    private AccountConfig(Builder builder) {
        Context context = builder.mContext;
        accountSecurity = builder.mAccountSecurity != null ? builder.mAccountSecurity : new DefaultAccountSecurity(context);
        // May be null; AccountManager then logs and returns false or null for every store
        // operation.
        accountStore = builder.mAccountStore;
        accountAuth = builder.mAccountAuth;
        accountLogger = builder.mAccountLogger != null ? builder.mAccountLogger : new DefaultAccountLogger();
    }

    public AccountSecurity getAccountSecurity() {
        return accountSecurity;
    }

    public AccountStore getAccountStore() {
        return accountStore;
    }

    public AccountLogger getAccountLogger() {
        return accountLogger;
    }

    public AccountAuth getAccountAuth() {
        return accountAuth;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }


    public static class Builder {
        private Context mContext;
        private AccountSecurity mAccountSecurity;
        private AccountStore mAccountStore;
        private AccountLogger mAccountLogger;
        private AccountAuth mAccountAuth;

        private Builder(Context context) {
            // Keeps only the application context, so the config does not hold on to an Activity; a
            // null context throws here.
            mContext = context.getApplicationContext();
        }

        public Builder setAccountSecurity(AccountSecurity accountSecurity) {
            mAccountSecurity = accountSecurity;
            return this;
        }

        public Builder setAccountStore(AccountStore accountStore) {
            mAccountStore = accountStore;
            return this;
        }

        public Builder setAccountAuth(AccountAuth accountAuth) {
            mAccountAuth = accountAuth;
            return this;
        }

        public Builder setAccountLogger(AccountLogger accountLogger) {
            mAccountLogger = accountLogger;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so the builder can be
         * reused.
         */
        public AccountConfig build() {
            return new AccountConfig(this);
        }
    }
}
