package com.tencent.qqsport.network.wrap;

import Sport.CheckMusicInfoRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicCenterHandler;

import rx.b_2;

public class CheckMusicWrap extends WnsRequest<CheckMusicInfoRsp> {

	public long uid;
	public String group_id;


	/**
	 * uid defaults to 0 and group_id to null if they are not assigned before execute().
	 */
	@Override
	public b_2<CheckMusicInfoRsp> execute() {
		return WnsMusicCenterHandler.INSTANCE.checkMusicInfo(uid,group_id).a(applySchedulers());
	}
}
