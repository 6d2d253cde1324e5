/*
 * Result codes for a login attempt: zero means success, small numbers in the hundreds name
 * specific failures, and the last two sit just below Integer.MAX_VALUE.
 */
package com.tencent.qqsport.login;

/**
 * Callers compare a login result against these constants.
 */
public interface LoginResultCode {
    /**
     * 登录成功
     */
    int SUCCESS = 0;

    /**
     * 用户取消登录
     */
    int ERR_USER_CANCEL = 100;

    /**
     * 注册异常
     */
    int ERR_REGISTER_EXCEPTION = 101;

    /**
     * 未知错误
     */
    int ERR_OTHER = 102;

    /**
     * 微信state校验失败
     */
    int ERR_WX_STATE_CHECK_FAIL = 104;

    /**
     * 微信用户拒绝授权
     */
    int ERR_WX_USER_DENIED = 105;

    /**
     * QQ登录解码登录信息失败
     */
    int ERR_QQ_DECODE_LOGIN_INFO = 110;

    /**
     * 未发现WNS客户端
     */
    int ERR_NO_WNS_CLIENT = Integer.MAX_VALUE - 2;

    /**
     * 未发现授权信息
     */
    int ERR_NO_AUTH_DATA = Integer.MAX_VALUE - 1;

}
