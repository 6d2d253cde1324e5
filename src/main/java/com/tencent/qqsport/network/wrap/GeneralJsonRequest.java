/*
 * Sends an arbitrary JSON string as one WNS request: execute() passes jsonStr to
 * WnsRequestHandler.requestGeneralJsonWns, with no parsing or checks here.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsRequestHandler;

import rx.Observable;

import srf.JsonProxyRsp;

public class GeneralJsonRequest extends WnsRequest<JsonProxyRsp> {

	public String jsonStr;
	@Override
	public Observable<JsonProxyRsp> execute() {
		return WnsRequestHandler.INSTANCE.requestGeneralJsonWns(jsonStr).compose(applySchedulers());
	}
}
