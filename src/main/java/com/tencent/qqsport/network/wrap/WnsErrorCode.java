/*
 * Turns any Throwable into an ErrorInfo code and message pair, keeping the values carried by a
 * WnsException and using fixed fallbacks otherwise.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsException;

public final class WnsErrorCode {
    public static ErrorInfo getWnsErrorInfo(Throwable e) {
        // Fallbacks for any other throwable, including null, since instanceof is false for null.
        int errorCode = -1;
        String errMsg = "系统繁忙，请稍后重试！";
        if (e instanceof WnsException) {
            errorCode = ((WnsException) e).errorCode;
            errMsg = ((WnsException) e).errMsg;
        }
        return new ErrorInfo(errorCode, errMsg);
    }

    public static class ErrorInfo {
        public int errorCode;
        public String errMsg;

        public ErrorInfo(int errorCode, String errMsg) {
            this.errorCode = errorCode;
            this.errMsg = errMsg;
        }
    }

}
