/*
 * Lazily created singleton that owns the process's IWXAPI, registers the app id with it, and keeps
 * the per-request state: the pending auth callback, the random auth state and the public
 * send-message callback. sendAuthRequest stores the callback and the state before sending.
 * WeiXinHandler reads both when the response arrives through WXEntryActivity, then clears the
 * callback.
 */
package com.tencent.qqsport.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qqsport.component.utils.SLog;

import java.security.SecureRandom;

public class WeiXinManager {
    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String TAG = "WX.WeiXinManager";

    public static final String WEIXIN_SCOPE_BASE = "snsapi_base";
    public static final String WEIXIN_SCOPE_USERINFO = "snsapi_userinfo";

    public static final String WEIXIN_SCOPE_MESSAGE="snsapi_message";
    public static final String WEIXIN_SCOPE_FRIEND = "snsapi_friend";

    private WeiXinHandler mWeiXinHandler;
    private Context mContext;
    private IWXAPI weixinApi;
    public WXSendMessageCallback mWXSendMessageCallback;

    private static volatile WeiXinManager mWeiXinManager;

    private String mRequestState;

    private WeiXinManager(Context context){
        // The context from the first getInstance call is stored as is and used for createWXAPI;
        // the contexts passed to later calls are ignored.
        this.mContext = context;
        mWeiXinHandler = new WeiXinHandler(context.getApplicationContext());
        registerToWeiXin();
    }

    private void registerToWeiXin(){
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        weixinApi  = WXAPIFactory.createWXAPI(mContext, WEIXIN_APP_ID, true);
        // 将该app注册到微信
        weixinApi.registerApp(WEIXIN_APP_ID);
    }

    /**
     * Double-checked locking on the volatile field ensures that only one instance is built, even
     * under concurrent first calls.
     */
    public static WeiXinManager getInstance(Context context){
        if(mWeiXinManager == null){
            synchronized (WeiXinManager.class){
                if(mWeiXinManager == null){
                    mWeiXinManager = new WeiXinManager(context);
                }
            }
        }
        return mWeiXinManager;
    }

    public boolean isInstalledWX(){
        if(weixinApi != null){
            return  weixinApi.isWXAppInstalled();
        }
        return false;
    }

    public IWXAPI getWeiXinApi(){
        // The constructor already registers, so this lock-and-retry runs only while weixinApi is
        // still null.
        if(weixinApi == null){
            synchronized (WeiXinManager.class){
                if(weixinApi == null) {
                    registerToWeiXin();
                }
            }
        }
        return weixinApi;
    }

    public WeiXinHandler getWeiXinHandler(){
        return mWeiXinHandler;
    }

    private WXAuthCallback mWXAuthCallback;

    // 授权请求的state，回调时用于校验
    private String createAuthRequestState(){
        // The state is the decimal text of a SecureRandom double in [0,1), replaced on every
        // request. A response to an older request therefore fails the check in WeiXinHandler.
        mRequestState = String.valueOf(new SecureRandom().nextDouble());
        return mRequestState;
    }

    public String getAuthRequestState(){
        return mRequestState;
    }


    /**
     * @param scope SendAuth.Req.SCOPE_BASE First-Party 权限
     *              SendAuth.Req.SCOPE_USERINFO First-Party 权限
     *              SendAuth.Req.SCOPE_MESSAGE Third-Party 权限
     *              SendAuth.Req.SCOPE_FRIEND， Third-Party 权限
     */
    public void sendAuthRequest(String scope, WXAuthCallback wxAuthCallback){

        SLog.d(TAG, "sendAuthRequest start scope=" + scope);
        // The callback is stored before the install check so that WeiXinHandler can reach it. On
        // the -7 paths it is called directly and stays stored until the next request or
        // removeWxAuthCallback.
        this.mWXAuthCallback = wxAuthCallback;
        if(!isInstalledWX()){
            wxAuthCallback.onAuthFinished(-7, "may be not install wexin app", "");
            return;
        }

        SendAuth.Req authAuthReq = new SendAuth.Req();
        authAuthReq.scope = scope;
        authAuthReq.state = createAuthRequestState();
        // If sendReq returns false, this is reported with the same -7 code as a missing app.
        boolean result = weixinApi.sendReq(authAuthReq);
        SLog.d(TAG, "sendAuthRequest result=" + result);
        if(!result) {
            wxAuthCallback.onAuthFinished(-7, "send authAuthReq fail,may be not install wexin app", "");
        }
    }

    public WXAuthCallback getWxAuthCallback(){
        return mWXAuthCallback;
    }

    public void removeWxAuthCallback(){
        this.mWXAuthCallback = null;
    }
}
