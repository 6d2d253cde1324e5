/*
 * Cancels a play: execute() passes host_uid and play_id, in field order, to
 * WnsMusicCenterHandler.playCancel and returns its Observable composed with applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import Sport.PlayCancelRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicCenterHandler;

import rx.Observable;

public class PlayCancelMusicWrap extends WnsRequest<PlayCancelRsp> {

	public long host_uid;
	public long play_id;

	@Override
	public Observable<PlayCancelRsp> execute() {
		return WnsMusicCenterHandler.INSTANCE.playCancel(host_uid,play_id).compose(applySchedulers());
	}
}
