/*
 * Fetches the app configuration: execute() takes no input and returns
 * WnsConfigHandler.getAppConfig() composed with the inherited applySchedulers() transform.
 */
package com.tencent.qqsport.network.wrap;

import Sport.GetAppConfigRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsConfigHandler;

import rx.Observable;

public class GetAppConfigWrap extends WnsRequest<GetAppConfigRsp> {

	@Override
	public Observable<GetAppConfigRsp> execute() {
		return WnsConfigHandler.INSTANCE.getAppConfig().compose(applySchedulers());
	}
}
