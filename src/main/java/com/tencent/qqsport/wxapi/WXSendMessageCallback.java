/*
 * Receives the outcome of sending a message to Weixin: success, cancel or error.
 */
package com.tencent.qqsport.wxapi;

public interface WXSendMessageCallback {

    void onComplete();//微信SDK返回0

    void onError(int errCode, String errStr);//微信SDK返回其他错误码

    void onCancel();//微信SDK返回-2
}
