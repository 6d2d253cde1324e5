/*
 * Asks for a verification code to be sent: execute() passes the mobile field to
 * WnsSmsHandler.sendVerifyCode and returns its Observable composed with applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import Odin.SendVerifyCodeRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsSmsHandler;

import rx.Observable;

public class SendVerifyCodeWrap extends WnsRequest<SendVerifyCodeRsp> {

	public String mobile;

	@Override
	public Observable<SendVerifyCodeRsp> execute() {
		return WnsSmsHandler.INSTANCE.sendVerifyCode(mobile).compose(applySchedulers());
	}
}
