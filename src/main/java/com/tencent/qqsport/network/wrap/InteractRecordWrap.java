/*
 * Pages through the interaction records with another user: execute() forwards peerUid and pageNo
 * to WnsTogetherHandler.queryInteractRecord and applies the inherited scheduler transform.
 */
package com.tencent.qqsport.network.wrap;

import Sport.WalkTogetherInteractRecordResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class InteractRecordWrap extends WnsRequest<WalkTogetherInteractRecordResp> {

	public long peerUid;
	public int pageNo;

	@Override
	public Observable<WalkTogetherInteractRecordResp> execute() {
		return WnsTogetherHandler.INSTANCE.queryInteractRecord(peerUid,pageNo).compose(applySchedulers());
	}
}
