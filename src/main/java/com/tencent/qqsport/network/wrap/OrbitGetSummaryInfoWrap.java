/*
 * Fetches summary information for an orbit within a group: execute() forwards orbit_id and
 * group_id to WnsPairRecordsHandler.getSummaryInfo and applies the scheduler transform.
 */
package com.tencent.qqsport.network.wrap;

import Sport.GetSummaryInfoRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.Observable;

public class OrbitGetSummaryInfoWrap extends WnsRequest<GetSummaryInfoRsp> {

	public long orbit_id;
	public String group_id;

	@Override
	public Observable<GetSummaryInfoRsp> execute() {
		return WnsPairRecordsHandler.INSTANCE.getSummaryInfo(orbit_id,group_id).compose(applySchedulers());
	}
}
