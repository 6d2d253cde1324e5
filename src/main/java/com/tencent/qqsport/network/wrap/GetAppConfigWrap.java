package com.tencent.qqsport.network.wrap;

import Sport.GetAppConfigRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsConfigHandler;

import rx.b_2;

public class GetAppConfigWrap extends WnsRequest<GetAppConfigRsp> {

	/**
	 * This class has no request fields, so nothing needs setting before execute() runs.
	 */
	@Override
	public b_2<GetAppConfigRsp> execute() {
		return WnsConfigHandler.INSTANCE.getAppConfig().a(applySchedulers());
	}
}
