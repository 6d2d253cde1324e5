/*
 * Queries the payment account type for an open id: execute() passes the openId field to
 * WnsRequestHandler.queryAccountType and returns a QQSportMidasPay.MPayQueryAccountTypeRsp stream
 * composed with applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsRequestHandler;
import com.tencent.qqsport.pb.QQSportMidasPay;

import rx.Observable;

public class MPayQueryAccountTypeWrap extends WnsRequest<QQSportMidasPay.MPayQueryAccountTypeRsp> {

	public String openId;

	@Override
	public Observable<QQSportMidasPay.MPayQueryAccountTypeRsp> execute() {
		return WnsRequestHandler.INSTANCE.queryAccountType(openId).compose(applySchedulers());
	}
}
