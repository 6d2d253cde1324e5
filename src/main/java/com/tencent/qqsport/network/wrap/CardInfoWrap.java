/*
 * Fetches card information for another user: execute() passes the peerUid field to
 * WnsTogetherHandler.getCardInfo and applies the inherited applySchedulers() transform.
 */
package com.tencent.qqsport.network.wrap;

import Sport.WalkTogetherCardInfoResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class CardInfoWrap extends WnsRequest<WalkTogetherCardInfoResp> {

	public long peerUid;

	@Override
	public Observable<WalkTogetherCardInfoResp> execute() {
		return WnsTogetherHandler.INSTANCE.getCardInfo(peerUid).compose(applySchedulers());
	}
}
