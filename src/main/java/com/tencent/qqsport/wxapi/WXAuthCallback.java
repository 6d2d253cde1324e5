/*
 * Receives the result of a Weixin authorization: an error code, message and auth code.
 */
package com.tencent.qqsport.wxapi;

public interface WXAuthCallback {
    void onAuthFinished(int errorCode, String errorMessage, String code); //返回0时 code有效
}
