package com.tencent.qqsport.network.wrap;

import Odin.BindPhoneRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsAccountHandler;

import rx.b_2;

public class BindMobileWrap extends WnsRequest<BindPhoneRsp> {

	public String mobile;
	public String code;

	/**
	 * Reads mobile and code when execute() runs, so set both before calling it.
	 */
	@Override
	public b_2<BindPhoneRsp> execute() {
		return WnsAccountHandler.INSTANCE.bindMobile(mobile, code).a(applySchedulers());
	}
}
