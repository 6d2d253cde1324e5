// Stand-in for the WeChat open SDK (sign-in and share service). There is no WeChat app here: a
// request is answered at once, as WeChat would, by starting the app's <package>.wxapi.WXEntryActivity
// with the response. Sign-in answers with an auth code naming a local identity of this install
// (kept in the SDK's own preferences), which the server replacement exchanges for the account; a share
// is answered as cancelled (nothing is shared).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

/**
 * Unlike the real SDK, no WeChat app is looked for or contacted: appId and checkSignature are
 * ignored, registerApp always reports success, and sendReq always returns true once it has started
 * the app's own entry activity.
 */
public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        final Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true, even with no WeChat app on the device, where the real SDK reports
                // false.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, req instanceof SendAuth.Req ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra(EXTRA_TRANSACTION, req.transaction);
                if (req instanceof SendAuth.Req) {
                    SharedPreferences sp = app.getSharedPreferences("wxapi", Context.MODE_PRIVATE);
                    String identity = sp.getString("identity", null);
                    if (identity == null) {
                        identity = UUID.randomUUID().toString().replace("-", "");
                        sp.edit().putString("identity", identity).commit();
                    }
                    intent.putExtra(EXTRA_CODE, "wx" + identity).putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                }
                app.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_TYPE, 0) == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    // Language and country are fixed here, not taken from the user's WeChat
                    // settings.
                    auth.lang = "zh_CN";
                    auth.country = "CN";
                    resp = auth;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
