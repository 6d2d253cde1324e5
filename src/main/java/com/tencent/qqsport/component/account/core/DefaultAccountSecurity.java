/*
 * Default AccountSecurity that runs TEA over the data with a key fetched again on every call. The
 * key comes from the native SecurityKey lookup. It falls back to the bytes of tempKey when there
 * is no context or the lookup returns null or empty. encrypt and decrypt must resolve the same key
 * for data to round-trip.
 */
package com.tencent.qqsport.component.account.core;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqsport.component.account.crypto.SecurityKey;
import com.tencent.qqsport.component.account.utils.TEA;

/**
 *
 * 1.类描述：Account 默认加密工具，使用sec_key + TEA 进行加密和解密<br/>
 */

public class DefaultAccountSecurity implements AccountSecurity{
    public static final String TAG = "DefaultAccountSecurity";
    private static final String tempKey = "!@##$ADEf2$%f71M*&^";
    private Context mContext;

    public DefaultAccountSecurity(Context context) {
        mContext = context;
    }

    protected byte[] getAccountSecurityKey(Context context) {
        String securityKey = null;
        if (context != null) {
            securityKey = SecurityKey.getSecurityKey(context, tempKey);
            if (!TextUtils.isEmpty(securityKey)) {
                return securityKey.getBytes();
            }
        }
        return tempKey.getBytes();
    }

    @Override
    public byte[] encrypt(byte[] value) {
        byte[] key = getAccountSecurityKey(mContext);
        // A fresh TEA instance per call, so no cipher state carries over between calls.
        TEA tea = new TEA(key);
        byte[] encrypt = tea.encrypt(value);
        return encrypt;
    }

    @Override
    public byte[] decrypt(byte[] value) {
        byte[] key = getAccountSecurityKey(mContext);
        TEA tea = new TEA(key);
        byte[] decrypt = tea.decrypt(value);
        return decrypt;
    }
}
