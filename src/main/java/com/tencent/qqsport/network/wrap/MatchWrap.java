/*
 * Starts a together-match: execute() forwards identity, latitude, longitude, adcode, targetSex and
 * ageType, in that order, to WnsTogetherHandler.matchTogether. Any field the caller leaves unset
 * is sent as its zero or empty default.
 */
package com.tencent.qqsport.network.wrap;

import Sport.UMStartMatchRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class MatchWrap extends WnsRequest<UMStartMatchRsp> {

	public long mMyIdentify = 0L;

	public double latitude = 0.0d;

	public double longitude = 0.0d;

	public String adcode = "";

	public int targetSex = 0;

	public int ageType = 0;

	@Override
	public Observable<UMStartMatchRsp> execute() {
		return WnsTogetherHandler.INSTANCE.matchTogether(mMyIdentify,latitude,longitude,adcode,targetSex,ageType).compose(applySchedulers());

	}
}
