/*
 * Invites another user by uid: execute() passes peerUid to WnsPairRecordsHandler.invite and
 * returns the invitation response composed with applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import Sport.OrbitInviteRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.Observable;

public class InviteWrap extends WnsRequest<OrbitInviteRsp> {
	public long peerUid;

	@Override
	public Observable<OrbitInviteRsp> execute() {
		return WnsPairRecordsHandler.INSTANCE.invite(peerUid).compose(applySchedulers());
	}
}
