/*
 * Cancels an invitation by id: execute() hands the inviteId field to
 * WnsPairRecordsHandler.cancelInvite and returns its Observable composed with applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.Observable;

public class CancelInviteWrap extends WnsRequest<ResultInfo> {

	public long inviteId;

	@Override
	public Observable<ResultInfo> execute() {
		return WnsPairRecordsHandler.INSTANCE.cancelInvite(inviteId).compose(applySchedulers());
	}
}
