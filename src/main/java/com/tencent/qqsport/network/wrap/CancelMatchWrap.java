/*
 * Cancels a pending together-match: execute() passes mMyIdentify, which stays 0 unless the caller
 * sets it, to WnsTogetherHandler.cancelMatchTogether.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class CancelMatchWrap extends WnsRequest<ResultInfo> {

	public long mMyIdentify = 0L;

	@Override
	public Observable<ResultInfo> execute() {
		return WnsTogetherHandler.INSTANCE.cancelMatchTogether(mMyIdentify).compose(applySchedulers());
	}
}
