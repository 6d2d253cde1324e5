/*
 * Likes a played track: execute() calls WnsMusicCenterHandler.musicLike with uid first and play_id
 * second, the reverse of the field order.
 */
package com.tencent.qqsport.network.wrap;

import Sport.MusicLikeRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicCenterHandler;

import rx.Observable;

public class MusicLikeWrap extends WnsRequest<MusicLikeRsp> {

	public long play_id;
	public long uid;

	@Override
	public Observable<MusicLikeRsp> execute() {
		return WnsMusicCenterHandler.INSTANCE.musicLike(uid,play_id).compose(applySchedulers());
	}
}
