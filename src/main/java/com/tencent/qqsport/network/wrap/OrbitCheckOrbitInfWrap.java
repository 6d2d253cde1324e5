/*
 * Checks orbit information: execute() takes no input and returns
 * WnsPairRecordsHandler.checkOrbitInfo() composed with the inherited applySchedulers() transform.
 */
package com.tencent.qqsport.network.wrap;

import Sport.CheckOrbitInfoRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.Observable;

public class OrbitCheckOrbitInfWrap extends WnsRequest<CheckOrbitInfoRsp> {

	@Override
	public Observable<CheckOrbitInfoRsp> execute() {
		return WnsPairRecordsHandler.INSTANCE.checkOrbitInfo().compose(applySchedulers());
	}
}
