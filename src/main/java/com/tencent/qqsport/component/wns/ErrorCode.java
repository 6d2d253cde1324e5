/*
 * Error codes and one message string for WNS failures; WnsAgent's JCE path puts ERR_CODE_SYSTEM,
 * ERR_CODE_CMD, ERR_CODE_INVALID_PARAMS and ERR_CODE_RSP_PACKET into WnsException, where they
 * share the errorCode field with transport and business codes returned by the server.
 */
package com.tencent.qqsport.component.wns;

public final class ErrorCode {

    // 系统错误
    public static final int ERR_CODE_SYSTEM = -1;

    public static final String ERR_MSG_SYSTEM_BUSY = "系统繁忙，请稍后重试！";

    // 响应包数据无法解析
    public static final int ERR_CODE_RSP_PACKET = -2;

    // 请求参数错误
    public static final int ERR_CODE_CMD = -3;

    // 业务封包错误
    public static final int ERR_CODE_INVALID_PARAMS = -4;

    // 还未登录
    public static final int ERR_CODE_ACCOUNT_EMPTY = -5;

    // 被封禁
    public static final int ERR_CODE_ACCOUNT_BLACK = -6;

    // 未安装微信
    public static final int ERR_CODE_NOT_INSTALL_WECHAT = -7;

    // 传入参数错误
    public static final int ERR_CODE_PARAMS_INVALID = -8;

    // 用户主动取消操作
    public static final int ERR_CODE_WECHAT_CANCEL = 100;

    // 超时
    public static final int ERR_CODE_WECHAT_EXPIRE = 102;
}
