/*
 * Entry activity that passes incoming Weixin intents to the shared IWXAPI from WeiXinManager and
 * sends responses on to its WeiXinHandler. Both onCreate and onNewIntent call handleIntent, which
 * calls back onReq or onResp on this activity. Each of those finishes the activity, so it closes
 * once a request or response has been dispatched.
 */
package com.tencent.qqsport.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.qqsport.component.utils.SLog;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
        private IWXAPI weixinApi;

        public static final String TAG = "WXEntryActivity";

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            WeiXinManager weiXinManager = WeiXinManager.getInstance(getApplicationContext());
            weixinApi = weiXinManager.getWeiXinApi();
            SLog.d(TAG, "onCreate...weixinApi=" + weixinApi);
            if(weixinApi != null) {
                // If handleIntent reports that it did not handle the intent, neither onReq nor
                // onResp will close the activity, so it finishes here.
                boolean isHandler = weixinApi.handleIntent(getIntent(), this);
                SLog.d(TAG, "onCreate...isHandler=" + isHandler);
                if(!isHandler){
                    finish();
                }
            }
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            SLog.d(TAG, "onNewIntent=" + intent);
            // setIntent comes first so that getIntent() below returns the new intent rather than
            // the one that started the activity.
            setIntent(intent);
            if(weixinApi != null) {
                weixinApi.handleIntent(getIntent(), this);
            }
        }

        @Override
        public void onReq(BaseReq baseReq) {
            SLog.d(TAG, "onReq=" + baseReq);
            finish();
        }

        @Override
        public void onResp(BaseResp baseResp) {
            SLog.d(TAG, "onResp=" + baseResp);
            // The handler is fetched from the singleton for each response. A null response or
            // handler is only logged, and the activity finishes either way.
            WeiXinHandler weiXinHandler = WeiXinManager.getInstance(getApplicationContext()).getWeiXinHandler();
            if(baseResp != null && weiXinHandler != null) {
                weiXinHandler.onResp(baseResp);
            }else{
                SLog.d(TAG, "wexin onResp error," + (baseResp != null ? "mWeiXinHandler is null" : "baseResp is null"));
            }
            finish();
        }
}
