/*
 * Ends an orbit by id: execute() passes orbit_id to WnsPairRecordsHandler.orbitEnd and returns the
 * end response composed with applySchedulers().
 */
package com.tencent.qqsport.network.wrap;

import Sport.OrbitEndRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.Observable;

public class OrbitEndWrap extends WnsRequest<OrbitEndRsp> {

	public long orbit_id;

	@Override
	public Observable<OrbitEndRsp> execute() {
		return WnsPairRecordsHandler.INSTANCE.orbitEnd(orbit_id).compose(applySchedulers());
	}
}
