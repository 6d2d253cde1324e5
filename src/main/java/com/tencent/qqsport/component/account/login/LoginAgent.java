package com.tencent.qqsport.component.account.login;

import android.app.Activity;

/**
 * 类描述：登录代理
 */

public interface LoginAgent {

    /**
     * 登录操作
     *
     * @param activity
     * @param loginArgs
     * @param callback
     */
    void login(final Activity activity, final LoginBasic.LoginArgs loginArgs, LoginBasic.LoginCallback callback);

    /**
     * 登出操作
     *
     * @param logoutArgs
     * @param callback
     */
    void logout(final LoginBasic.LogoutArgs logoutArgs, LoginBasic.LogoutCallback callback);

    /**
     * 授权
     *
     * @param authArgs
     * @param callback
     */
    void auth(final LoginBasic.AuthArgs authArgs, LoginBasic.AuthCallback callback);
}
