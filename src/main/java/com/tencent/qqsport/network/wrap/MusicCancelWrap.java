/*
 * Cancels a music invitation: execute() passes invite_id and host_uid to
 * WnsMusicCenterHandler.cancleMusic and returns its Observable composed with applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import Sport.MusicCancelRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicCenterHandler;

import rx.Observable;

public class MusicCancelWrap extends WnsRequest<MusicCancelRsp> {

	public long invite_id;
	public long host_uid;

	@Override
	public Observable<MusicCancelRsp> execute() {
		return WnsMusicCenterHandler.INSTANCE.cancleMusic(invite_id,host_uid).compose(applySchedulers());
	}
}
