/*
 * Receives QQ payment results. The launching intent, or a later one from onNewIntent, is passed to
 * IOpenApi.handleIntent, which calls onOpenResponse. A PayResponse is written as text into
 * payback_word. If it succeeded, its fields are broadcast under
 * PayJsPlugin.BROADCASTER_PAYJSPLUGIN.
 */
package com.tencent.qqsport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.R;
import com.tencent.qqsport.webview.PayJsPlugin;

public class PayCallbackActivity extends BaseActivity implements IOpenApiListener{

	IOpenApi openApi = OpenApiFactory.getInstance(this,
			AppConstants.APP_QQ_PAY_ID);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_callback);
		
		openApi = OpenApiFactory.getInstance(this,
				AppConstants.APP_QQ_PAY_ID);
		if(openApi != null)
			openApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the new one handed to handleIntent.
		setIntent(intent);
		if(openApi != null)
			openApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onOpenResponse(BaseResponse response) {
		if (response != null) {
			if (response instanceof PayResponse) {
				PayResponse payResponse = (PayResponse) response;
				String msg = " apiName:" + payResponse.apiName + " serialnumber:"
						+ payResponse.serialNumber + " isSucess:"
						+ payResponse.isSuccess() + " retCode:"
						+ payResponse.retCode + " retMsg:" + payResponse.retMsg;
				TextView result = (TextView) findViewById(R.id.payback_word);
				result.setText(msg);
				
				if (payResponse.isSuccess()) {
					Intent intent = new Intent();
					intent.setAction(PayJsPlugin.BROADCASTER_PAYJSPLUGIN);
					// Limits delivery of the broadcast to receivers in this app's own package.
					intent.setPackage(getPackageName());
					intent.putExtra("retmsg", payResponse.retMsg);
					intent.putExtra("transaction_id", payResponse.transactionId);
					intent.putExtra("pay_time", payResponse.payTime);
					intent.putExtra("total_fee", payResponse.totalFee);
					intent.putExtra("callback_url", payResponse.callbackUrl);
					intent.putExtra("sp_data", payResponse.spData);
					intent.putExtra("resultCode", payResponse.retCode);
					sendBroadcast(intent);
				}
				
			}
			// Any non-null response finishes the screen, pay or not. A null response leaves it
			// open.
			finish();
		}
	}
}
