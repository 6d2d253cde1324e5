/*
 * Sends a phone-binding request: execute() passes the public mobile and code fields to
 * WnsAccountHandler.bindMobile, so the caller must set both before calling it.
 */
package com.tencent.qqsport.network.wrap;

import Odin.BindPhoneRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsAccountHandler;

import rx.Observable;

public class BindMobileWrap extends WnsRequest<BindPhoneRsp> {

	public String mobile;
	public String code;

	@Override
	public Observable<BindPhoneRsp> execute() {
		return WnsAccountHandler.INSTANCE.bindMobile(mobile, code).compose(applySchedulers());
	}
}
