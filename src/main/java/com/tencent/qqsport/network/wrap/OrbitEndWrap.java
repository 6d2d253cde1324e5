package com.tencent.qqsport.network.wrap;

import Sport.OrbitEndRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.b_2;

public class OrbitEndWrap extends WnsRequest<OrbitEndRsp> {

	public long orbit_id;

	/**
	 * orbit_id must be assigned first, or an unset value is passed as 0.
	 */
	@Override
	public b_2<OrbitEndRsp> execute() {
		return WnsPairRecordsHandler.INSTANCE.orbitEnd(orbit_id).a(applySchedulers());
	}
}
