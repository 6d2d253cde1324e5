/*
 * Static entry points for the TLS login SDK: init applies the app id, account type and timeout to
 * TLSConfiguration before starting the service, and logout drops a user's cached login.
 */
package com.tencent.qqsport.im;

import android.content.Context;

public class TlsBusiness {
    private TlsBusiness() {
    }

    /**
     *  初始化TLS SDK
     */
    public static void init(Context context) {
        TLSConfiguration.setSdkAppid(0L /* SDK_APP_ID */);
        TLSConfiguration.setAccountType(0 /* ACCOUNT_TYPE */);
        TLSConfiguration.setTimeout(8000);
        TLSService.getInstance().initTlsSdk(context);
    }

    /**
     * 清除缓存中的登录信息
     * @param userid 用户userid
     */
    public static void logout(String userid) {
        TLSService.getInstance().clearUserInfo(userid);
    }
}
