/*
 * Queries the current phone binding: execute() takes no input and returns
 * WnsAccountHandler.getBind() composed with applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import Odin.GetBindRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsAccountHandler;

import rx.Observable;

public class QueryMobileWrap extends WnsRequest<GetBindRsp> {

	@Override
	public Observable<GetBindRsp> execute() {
		return WnsAccountHandler.INSTANCE.getBind().compose(applySchedulers());
	}
}
