/*
 * Sends one interaction to another user: execute() calls WnsTogetherHandler.interact with
 * interactType first and peerUid second, the reverse of the field order.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class InteractWrap extends WnsRequest<ResultInfo> {
	public long peerUid;
	public int interactType;

	@Override
	public Observable<ResultInfo> execute() {
		return WnsTogetherHandler.INSTANCE.interact(interactType,peerUid).compose(applySchedulers());
	}
}
