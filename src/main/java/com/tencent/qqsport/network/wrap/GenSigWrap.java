/*
 * Requests a generated signature for one user id: execute() passes uid to
 * WnsTogetherHandler.genSig and returns its Observable composed with applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import Sport.CloudMsgGenSigResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class GenSigWrap extends WnsRequest<CloudMsgGenSigResp> {

	public long uid;

	@Override
	public Observable<CloudMsgGenSigResp> execute() {
		return WnsTogetherHandler.INSTANCE.genSig(uid).compose(applySchedulers());
	}
}
