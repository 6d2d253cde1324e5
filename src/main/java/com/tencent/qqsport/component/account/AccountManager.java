/*
 * Holds the process-wide signed-in account in memory and mirrors it to the AccountStore supplied
 * by an AccountConfig. getInstance lazily creates the single instance, and init must run before
 * anything else, because restoring, storing, deleting and logging all read mAccountConfig. init
 * restores a saved account. setAccount replaces the active account and can persist it.
 * logoutAccount either wipes memory and storage, or keeps the account and saves it with its logout
 * flag set. An account counts as logged in when its uid is above zero and the account reference is
 * non-null.
 */
package com.tencent.qqsport.component.account;

import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.account.core.AccountConfig;
import com.tencent.qqsport.component.account.core.AccountLogger;
import com.tencent.qqsport.component.account.core.AccountStore;

public class AccountManager {
    public static final String TAG = "AccountManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile AccountManager mAccountManager = null;
    private AccountConfig mAccountConfig;
    private long mActiveUid; // 当前登录用户，默认值为0,如果需要修改登录态，请调用其他方法
    private Account mActiveAccount; //当前登录用户

    public static AccountManager getInstance() {
        if (mAccountManager == null) {
            synchronized (AccountManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mAccountManager == null) {
                    mAccountManager = new AccountManager();
                }
            }
        }
        return mAccountManager;
    }

    public void init(AccountConfig config) {
        this.mAccountConfig = config;
        // A restored account is taken as is, so one saved with its logout flag set still becomes
        // active, because isLogin checks only the uid and the reference.
        mActiveAccount = restoreAccount();
        if (mActiveAccount != null) {
            mActiveUid = mActiveAccount.getUid();
        }
    }

    public AccountConfig getAccountConfig() {
        return mAccountConfig;
    }

    public boolean isLogin() {
        return mActiveAccount != null && mActiveUid > 0;
    }

    public long getUid() {
        return mActiveUid;
    }

    public boolean setAccount(Account account, boolean needPersist) {
        boolean result = false;
        // A null account or a uid of zero or less is rejected with false, and the current state
        // stays untouched.
        if (account != null && account.getUid() > 0) {
            // Memory is updated before persisting, so if the store fails this account is still
            // active even though the method returns false.
            mActiveUid = account.getUid();
            mActiveAccount = account;
            if (needPersist) {
                result = storeAccount(account);
            } else {
                result = true;
            }
        }
        return result;
    }

    public Account getAccount() {
        Account account = null;
        if (mActiveUid > 0 && mActiveAccount != null) {
            account = mActiveAccount;
        }
        return account;
    }

    public boolean logoutAccount() {
        return logoutAccount(true);
    }

    public boolean logoutAccount(final boolean clear) {
        boolean result = false;
        if (clear) {
            mActiveUid = 0;
            mActiveAccount = null;
            // Memory is cleared even if the store delete fails, and the return value reports only
            // the delete.
            result = deleteAccount();
        } else {
            if (mActiveAccount != null) {
                mActiveAccount.setLogout(true);
            }
            // mActiveUid is kept, so isLogin stays true after this soft logout; with no active
            // account the store call logs a message and returns false.
            result = storeAccount(mActiveAccount);
        }
        return result;
    }

    public void logger(final String tag, final String message) {
        AccountLogger accountLogger = mAccountConfig.getAccountLogger();
        if (accountLogger != null) {
            accountLogger.log(tag, message);
        }
    }

    // private inner fun
    private boolean storeAccount(Account account) {
        boolean isSucceed = false;
        AccountStore accountStore = mAccountConfig.getAccountStore();
        if (accountStore != null && account != null) {
            isSucceed = accountStore.saveAccount(account);
            logger("AccountManager", "storeAccount " + (isSucceed ? "success" : "fail"));
        } else {
            logger("AccountManager", "accountStore or account is null");
        }
        return isSucceed;
    }

    private Account restoreAccount() {
        logger("AccountManager", "restoreAccount start");
        Account account = null;
        AccountStore accountStore = mAccountConfig.getAccountStore();
        if (accountStore != null) {
            account = accountStore.getAccount();
            logger("AccountManager", "getAccount from accountStore "
                    + " account " + (account != null ? "not null" : "is null"));
        }
        return account;
    }

    private boolean deleteAccount() {
        logger("AccountManager", "deleteAccount start");
        boolean isSucceed = false;
        AccountStore accountStore = mAccountConfig.getAccountStore();
        if (accountStore != null) {
            isSucceed = accountStore.delAccount();
        }
        return isSucceed;
    }
}
