/*
 * Obtains a withdrawal bill number over HTTP and passes it to the withdrawal activity.
 * getBillNumber builds the request on the calling thread, then posts a task to ThreadManager. That
 * task POSTs the amount and, only when the reply is a JSON object whose code is the string "0",
 * reads billno from the nested data object and calls withDrawWithBillNo.
 */
package com.tencent.qqsport.network.wrap;

import android.text.TextUtils;

import com.tencent.qqsport.UpdateConfig;
import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.network.HttpRequest;
import com.tencent.qqsport.personel.WithDrawBalanceActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class GetBillNo {

	public String TAG = "GetBillNo";

	public WithDrawBalanceActivity mWhithDrawBack;

	public GetBillNo(WithDrawBalanceActivity value){
		mWhithDrawBack = value;
	}


	public void getBillNumber(final int money){

		final HttpRequest httpRequest = new HttpRequest(UpdateConfig.WITHDRAW_CGI_GET_BILLNO);
		ThreadManager.getsInstance().post(new Runnable() {
			@Override
			public void run() {

				// Form body: for example, money 100 gives money=100.
				String params = "money=" + String.valueOf(money);

				String result = httpRequest.executeHttpPost(params);
				// A reply that is not a JSON object is only logged, and the activity gets no
				// callback.
				if (!isJson(result)) {
					SLog.i(TAG, "[GetBillNo] not hashMap result:" + result);
				} else {

					SLog.i(TAG, "[GetBillNo] result:" + result);
					HashMap<String, String> map = JSONUtil.jsonStrToMap(result);

					if (map != null) {
						if ("0".equals(map.get("code"))) {

							HashMap<String, String> mapData = JSONUtil.jsonStrToMap(map.get(UpdateConfig.UPDATE_PARA_DATA));

							// Stays empty when the data field does not parse to a map; a parsed
							// map without billno yields null.
							String billno = "";
							if (mapData != null) {
								billno = mapData.get("billno");
							}

							if(mWhithDrawBack != null){
								mWhithDrawBack.withDrawWithBillNo(billno);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * True only for text that parses as a JSON object; null, empty, array or malformed text gives
	 * false.
	 */
	public static boolean isJson(String content) {
		if (TextUtils.isEmpty(content)) {
			return false;
		}
		try {
			new JSONObject(content);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
