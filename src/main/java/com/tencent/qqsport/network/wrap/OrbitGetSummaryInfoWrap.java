package com.tencent.qqsport.network.wrap;

import Sport.GetSummaryInfoRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.b_2;

public class OrbitGetSummaryInfoWrap extends WnsRequest<GetSummaryInfoRsp> {

	public long orbit_id;
	public String group_id;

	/**
	 * orbit_id defaults to 0 and group_id to null if execute() runs before they are set.
	 */
	@Override
	public b_2<GetSummaryInfoRsp> execute() {
		return WnsPairRecordsHandler.INSTANCE.getSummaryInfo(orbit_id,group_id).a(applySchedulers());
	}
}
