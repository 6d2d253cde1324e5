/*
 * Searches music by text: execute() forwards the boxed uid, which stays null until set, and the
 * queryMusic string to WnsMusicSourceHandler.getQueryMusiceRsp.
 */
package com.tencent.qqsport.network.wrap;

import Sport.MSSTextQueryMusicRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicSourceHandler;

import rx.Observable;

public class MusicQueryWrap extends WnsRequest<MSSTextQueryMusicRsp> {

	public Long uid;
	public String queryMusic;

	@Override
	public Observable<MSSTextQueryMusicRsp> execute() {
		return WnsMusicSourceHandler.INSTANCE.getQueryMusiceRsp(uid,queryMusic).compose(applySchedulers());
	}
}
