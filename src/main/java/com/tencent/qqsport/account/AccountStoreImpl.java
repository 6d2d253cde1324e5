/*
 * Keeps one Account in the private SharedPreferences file "account", under a single key.
 * saveAccount turns the account into JSON, encrypts the bytes with the AccountSecurity taken from
 * AccountManager's current config, Base64-encodes the result and commits it. getAccount runs the
 * same steps in reverse, and delAccount removes the key. Both save and get look up the security
 * object on each call, so AccountManager must already hold a config, and any failure there is
 * caught and reported as false or null.
 */
package com.tencent.qqsport.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.account.core.AccountSecurity;
import com.tencent.qqsport.component.account.core.AccountStore;
import com.tencent.qqsport.component.utils.SLog;

import org.json.JSONObject;

public class AccountStoreImpl implements AccountStore{
    public static final String TAG = "Account.AccountStoreImpl";

    private SharedPreferences mAccountStoreSp;

    /**
     * The only key this store uses, so each successful save replaces the account saved before it.
     */
    public static final String ACCOUNT_SP_KEY = "user_login_account_v1";

    public AccountStoreImpl(Context context) {
        mAccountStoreSp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    @Override
    public boolean saveAccount(Account account) {

        SLog.d(TAG, "saveAccount account start");

        // Stays false for a null account, a null JSON object or any exception; otherwise it
        // becomes the result of commit.
        boolean resultSave = false;
        if (account == null) {
            SLog.d(TAG, "fail to saveAccount account is null");
        } else {
            try {
                JSONObject accountJson = account.getJSONObject();
                if (accountJson != null) {
                    // getBytes() uses the platform default charset, and getAccount decodes with
                    // new String(bytes), which uses the same charset, so the two must be changed
                    // together.
                    byte accountEncode[] = accountJson.toString().getBytes();
                    byte[] tmpEncode = AccountManager.getInstance().getAccountConfig().getAccountSecurity().encrypt(accountEncode);
                    String encodeStr = Base64.encodeToString(tmpEncode, Base64.DEFAULT);
                    // commit writes synchronously and returns whether the write reached storage,
                    // which is what lets this method report success.
                    resultSave = mAccountStoreSp.edit().putString(ACCOUNT_SP_KEY, encodeStr).commit();
                } else {
                    SLog.d(TAG, "encodeAccount encrypt account fail and accountJson is empty");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                SLog.d(TAG, "fail to encode account exception:" + e.getMessage());
            }
        }
        return resultSave;
    }

    @Override
    public Account getAccount() {
        Account account = null;
        // A missing key gives "", which skips decoding, so the method returns null.
        String encodeStr = mAccountStoreSp.getString(ACCOUNT_SP_KEY, "");
        if (!TextUtils.isEmpty(encodeStr)) {
            try {
                byte[] decodeStr = Base64.decode(encodeStr, Base64.DEFAULT);
                AccountSecurity accountSecurity = AccountManager.getInstance().getAccountConfig().
                        getAccountSecurity();
                byte[] accountStr = accountSecurity.decrypt(decodeStr);
                String accountDecode = new String(accountStr);
                JSONObject accountJson = new JSONObject(accountDecode);
                String classNameStr = accountJson.optString("className");
                // Only JSON whose "className" field is exactly "Account" is rebuilt; optString
                // gives "" for a missing field, so such records also return null.
                if (TextUtils.equals(classNameStr, "Account")){
                    account = new Account();
                    account.setJSONObject(accountJson);
                } else {
                    SLog.d(TAG, "decodeAccount form encodeStr fail");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                SLog.d(TAG, "decodeAccount exception:" + e.getMessage());
            }
        }

        return account;
    }

    @Override
    public boolean delAccount() {
        // Returns whether the commit succeeded; removing a key that is not present still commits.
        boolean resultSave = mAccountStoreSp.edit().remove(ACCOUNT_SP_KEY).commit();
        return resultSave;
    }
}
