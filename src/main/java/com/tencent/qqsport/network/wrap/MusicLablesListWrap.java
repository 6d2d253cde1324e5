/*
 * Fetches one label's music list: execute() calls WnsMusicSourceHandler.getMusicLablesData with
 * uid, labelName, index and groupId, an order that differs from the field order. index starts at 0
 * unless the caller sets it.
 */
package com.tencent.qqsport.network.wrap;

import Sport.MSSGetLabelListRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsMusicSourceHandler;

import rx.Observable;

public class MusicLablesListWrap extends WnsRequest<MSSGetLabelListRsp> {

	public String groupId;
	public long uid;
	public String labelName;
	public long index = 0;

	public MusicLablesListWrap() {

	}


	@Override
	public Observable<MSSGetLabelListRsp> execute() {
		return WnsMusicSourceHandler.INSTANCE.getMusicLablesData(uid,labelName,index,groupId).compose(applySchedulers());
	}
}
