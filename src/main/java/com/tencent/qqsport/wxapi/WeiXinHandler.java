/*
 * Turns Weixin SDK responses into calls on the callbacks that WeiXinManager holds. onResp
 * dispatches by response type to the auth handler or the send-message handler. Each handler looks
 * up the singleton manager, calls its pending callback at most once, and then clears that
 * callback, so a second response for the same request reaches no one. Auth responses are also
 * checked against the state the manager stored when it sent the request.
 */
package com.tencent.qqsport.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.qqsport.component.utils.SLog;

public class WeiXinHandler {
    private Context mContext;
    public static final String TAG = "WeiXinHandler";

    public WeiXinHandler(Context context) {
        // Only the application context is kept, so an activity passed in is not retained here.
        this.mContext = context.getApplicationContext();
    }

    public void onResp(BaseResp baseResp){
        SLog.d(TAG, "onResp baseResp=" + baseResp);
        if(baseResp != null) {
            SLog.d(TAG, "wexin onResp paramType=" + baseResp.getType() + ",errCode=" + baseResp.errCode + ",errStr=" + baseResp.errStr);
            // Type 1 is handled only when the object really is a SendAuth.Resp, and type 2 only
            // when it is a SendMessageToWX.Resp. Any other type or class is ignored after logging.
            switch (baseResp.getType()) {
                case 1:
                    if (baseResp instanceof SendAuth.Resp) {
                        SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                        handlerWXAuthResp(authResp);
                    }
                    break;
                case 2:
                    if (baseResp instanceof SendMessageToWX.Resp) {
                        SendMessageToWX.Resp sendMessageResp = (SendMessageToWX.Resp) baseResp;
                        handlerSendMessageToWXResp(sendMessageResp);
                    }
                    break;
                default:
                    break;

            }
        }else{
            SLog.d(TAG, "wexin onResp is null");
        }
    }

    public void handlerWXAuthResp(SendAuth.Resp authResp){
        SLog.d(TAG, "handlerWXAuthResp authResp=" + authResp);
        WeiXinManager weiXinManager = WeiXinManager.getInstance(mContext);
        WXAuthCallback wxAuthCallback = weiXinManager.getWxAuthCallback();
        if(wxAuthCallback != null) {
            if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = authResp.code;
                String state = authResp.state;
                String lang = authResp.lang;
                String country = authResp.country;
                // The returned state must equal the one stored by sendAuthRequest, and
                // TextUtils.equals treats two nulls as equal. A mismatch reports 104 with an empty
                // code instead of passing the code on.
                if(TextUtils.equals(state, weiXinManager.getAuthRequestState())){
                    wxAuthCallback.onAuthFinished(0, "user auth ok" , code);
                }else{
                    wxAuthCallback.onAuthFinished(104, "user auth state error" , "");
                }
            } else {
                // Non-OK results map to fixed codes: denied gives 105, user cancel gives 100, and
                // anything else gives 102 with the SDK code in the message. The code argument is
                // always empty on these paths.
                if(authResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    wxAuthCallback.onAuthFinished(105, "user auth denied" , "");
                } else if (authResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    wxAuthCallback.onAuthFinished(100, "user auth cancel" , "");
                } else {
                    wxAuthCallback.onAuthFinished(102, "user auth other errCode=" + authResp.errCode, "");
                }
            }
        }
        // The callback is cleared even when none was set, so each callback serves one request
        // only.
        weiXinManager.removeWxAuthCallback();
    }

    public void handlerSendMessageToWXResp(SendMessageToWX.Resp sendMessageResp){
        SLog.d(TAG, "handlerSendMessageToWXResp sendMessageResp=" + sendMessageResp);
        WeiXinManager weiXinManager = WeiXinManager.getInstance(mContext);
        WXSendMessageCallback wxSendMessageCallback = weiXinManager.mWXSendMessageCallback;
        if(wxSendMessageCallback != null){
            if (sendMessageResp.errCode == BaseResp.ErrCode.ERR_OK) {
                wxSendMessageCallback.onComplete();
            } else if (sendMessageResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                wxSendMessageCallback.onCancel();
            }else {
                wxSendMessageCallback.onError(sendMessageResp.errCode, sendMessageResp.errStr);
            }
        }
        // The public field is read and nulled directly, so the callback is consulted once per
        // response.
        weiXinManager.mWXSendMessageCallback = null;
    }
}
