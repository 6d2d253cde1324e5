/*
 * Checks music information for a user and group: execute() forwards the uid and group_id fields,
 * in that order, to WnsMusicCenterHandler.checkMusicInfo.
 */
package com.tencent.qqsport.network.wrap;

import Sport.CheckMusicInfoRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicCenterHandler;

import rx.Observable;

public class CheckMusicWrap extends WnsRequest<CheckMusicInfoRsp> {

	public long uid;
	public String group_id;


	@Override
	public Observable<CheckMusicInfoRsp> execute() {
		return WnsMusicCenterHandler.INSTANCE.checkMusicInfo(uid,group_id).compose(applySchedulers());
	}
}
