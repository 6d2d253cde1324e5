/*
 * Starts a payment from a page's "pay" call and sends the first payment result back to the page.
 * pay() builds a PayApi request from the call's parameters, signs it with signApi and hands it to
 * the open pay API. It then registers an inner receiver for the result broadcast. The receiver
 * wraps the broadcast extras in JSON, answers the page's callback and unregisters itself, using
 * mPayBackNum so that later results are ignored.
 */
package com.tencent.qqsport.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJsPlugin extends WebViewJSAPIPlugin {

    @Override
    public String getNameSpace() {
        return NAME_SPACE;
    }

    private static final String NAME_SPACE = "pay";
    private static final String TAG = "PayJsPlugin";
	private PayCallBackBroadCastReceiver mPaYBackBroadCastReceiver;
	public static String BROADCASTER_PAYJSPLUGIN = "com.tencent.qqsport.webview.PayJsPlugin";

    public PayJsPlugin(CustomWebView webview) {
        super(webview);
		// Runs after the field initializers, so mPayBackNum starts at 1 rather than 0, which lets
		// the receiver answer the first result.
		mPayBackNum = 1;
    }

    /**
     * Incremented on each pay() call, so each request from this instance gets a new serial number,
     * starting at "1".
     */
    int paySerial = 1;
    String callbackScheme = "qwalletYOUR_QQ_PAY_APP_ID";
    private int mPayBackNum = 0;

    public void pay() {

        String para = mProto.mParaStr;
        IOpenApi api = OpenApiFactory.getInstance(getContext(), AppConstants.APP_QQ_PAY_ID);
        PayApi payApi = new PayApi();
        payApi.appId = AppConstants.APP_QQ_PAY_ID;
        payApi.serialNumber = paySerial++ + "";
        payApi.callbackScheme = callbackScheme;

        // Both camelCase and snake_case parameter names are accepted, and the camelCase one wins
        // when both are present.
        if(mParaList.get("tokenId") != null){
            payApi.tokenId = mParaList.get("tokenId");
        }else if(mParaList.get("token_id") != null){
            payApi.tokenId = mParaList.get("token_id");
        }

        String appInfo = "";
        if(mParaList.get("appInfo") != null){
            appInfo = mParaList.get("appInfo");
        }else if(mParaList.get("app_info") != null){
            appInfo = mParaList.get("app_info");
        }

		// Takes the text after "bargainor_id#" up to the next '|'. For example,
		// "x#1|bargainor_id#456|y#2" gives strTemp "456|y#2" and bargainorId "456". With no '|',
		// the rest of the string is used.
		String strTemp = appInfo.substring(appInfo.indexOf("bargainor_id#") + "bargainor_id#".length(), appInfo.length());
		int index = strTemp.indexOf("|");
		String bargainorId  = strTemp;
		if (index != -1) {
			bargainorId  = strTemp.substring(0, index);   //bargainor_id# 到 '|'的部分
		}


		payApi.pubAcc = "";
		payApi.pubAccHint = "";

		// The nonce is the current time in milliseconds, and timeStamp is the same moment in
		// seconds.
		payApi.nonce = String.valueOf(System.currentTimeMillis());
        payApi.timeStamp = System.currentTimeMillis() / 1000;
		payApi.bargainorId = bargainorId;

		// Signing must follow the setting of bargainorId, nonce and tokenId, because they feed the
		// signature. If it throws, no request is sent and no receiver is registered.
		try {
			signApi(payApi);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

        if(payApi.checkParams() && api != null) {
            api.execApi(payApi);
        }

		// The receiver is registered whether or not execApi ran, and it listens for the
		// BROADCASTER_PAYJSPLUGIN action.
		mPaYBackBroadCastReceiver = new PayCallBackBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter(BROADCASTER_PAYJSPLUGIN);
		getContext().registerReceiver(mPaYBackBroadCastReceiver, intentFilter);
    }


	public class PayCallBackBroadCastReceiver  extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// resultCode defaults to -1 when the broadcast has no such extra. The page receives
			// {resultCode, retmsg, data:{transaction_id, pay_time, total_fee, callback_url,
			// sp_data}}.
			int resultCode = intent.getIntExtra("resultCode", -1);
			String retmsg = intent.getStringExtra("retmsg");

			String transationId = intent.getStringExtra("transaction_id");
			String payTime = intent.getStringExtra("pay_time");
			String totalFee = intent.getStringExtra("total_fee");
			String callbackUrl = intent.getStringExtra("callback_url");
			String spData = intent.getStringExtra("sp_data");

			JSONObject data = new JSONObject();
			JSONObject map = null;
			try {
				data.put("transaction_id", transationId);
				data.put("pay_time", payTime);
				data.put("total_fee", totalFee);
				data.put("callback_url", callbackUrl);
				data.put("sp_data", spData);

				map = new JSONObject();
				map.put("resultCode", resultCode);
				map.put("retmsg", retmsg);
				map.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String back = map.toString();

			// 只对第一次支付回调做出相应的回调
			if(mPayBackNum <= 1){
				// A non-empty callback function name from the call takes priority; otherwise the
				// result is returned by callback id.
				if (null != mProto.getCallbackFun() && !"".equals(mProto.getCallbackFun())) {
					callback(getWebview().get(), mProto.getCallbackFun(), back);
				} else {
					callbackSuccessForId(getWebview().get(), mProto.getCallbackId(), back);
				}
				mPayBackNum++;
				// 解除注册
				getContext().unregisterReceiver(mPaYBackBroadCastReceiver);
			}
		}
	}

	/**
	 * 发起支付之前先对请求参数进行签名
	 */
	public void signApi(PayApi payApi) throws UnsupportedEncodingException,
		InvalidKeyException, NoSuchAlgorithmException {
		// The fields are joined in this fixed order with pubAcc always empty, matching the empty
		// pubAcc set in pay(). Any change to the fields or their order changes the signature.
		StringBuilder sb = new StringBuilder();
		sb.append("appId=").append(payApi.appId);
		sb.append("&bargainorId=").append(payApi.bargainorId);
		sb.append("&nonce=").append(payApi.nonce);
		sb.append("&pubAcc=").append("");
		sb.append("&tokenId=").append(payApi.tokenId);

		// The key is the pay key followed by "&". The HMAC-SHA1 digest is Base64-encoded with
		// NO_WRAP, so the signature contains no line breaks.
		String strKey = AppConstants.APP_QQ_PAY_KEY + "&";

		byte[] keyBytes = strKey.getBytes("UTF-8");
		SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signingKey);

		byte[] signBs = sb.toString().getBytes("UTF-8");
		byte[] rawHmac = mac.doFinal(signBs);

		payApi.sig = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
		payApi.sigType = "HMAC-SHA1";
	}

}
