// Stand-in for the push SDK's registration result.
package com.tencent.android.tpush;

/**
 * Unlike the push SDK's class, the account has no getter here; only toString shows it.
 */
public class XGPushRegisterResult {
    private final String mToken;
    private final String mAccount;

    XGPushRegisterResult(String token, String account) {
        mToken = token;
        mAccount = account;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult[account=" + mAccount + ", token=" + mToken + "]";
    }
}
