/*
 * Native lookup of a key string, backed by the bundled account library.
 */
package com.tencent.qqsport.component.account.crypto;

import android.content.Context;

/** 存取数据，需要耍一些秀，弄一个统一密钥存取系统 */
public class SecurityKey {
    static {
        System.loadLibrary("account");
    }
    public native static String getSecurityKey(Context context, String destPattern);
}
