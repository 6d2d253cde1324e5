package com.tencent.qqsport.network.wrap;

import Odin.SendVerifyCodeRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsSmsHandler;

import rx.b_2;

public class SendVerifyCodeWrap extends WnsRequest<SendVerifyCodeRsp> {

	public String mobile;

	/**
	 * mobile is read when execute() runs. If it is left unset, null is passed.
	 */
	@Override
	public b_2<SendVerifyCodeRsp> execute() {
		return WnsSmsHandler.INSTANCE.sendVerifyCode(mobile).a(applySchedulers());
	}
}
