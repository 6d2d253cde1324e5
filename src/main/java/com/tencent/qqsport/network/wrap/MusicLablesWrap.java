/*
 * Fetches the music labels for one user: execute() passes uid to
 * WnsMusicSourceHandler.getMusicLables, and the empty constructor leaves uid at 0 until it is set.
 */
package com.tencent.qqsport.network.wrap;

import Sport.MSSGetLabelsRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicSourceHandler;

import rx.Observable;

public class MusicLablesWrap extends WnsRequest<MSSGetLabelsRsp> {

	public long uid;

	public MusicLablesWrap() {

	}


	@Override
	public Observable<MSSGetLabelsRsp> execute() {
		return WnsMusicSourceHandler.INSTANCE.getMusicLables(uid).compose(applySchedulers());
	}
}
