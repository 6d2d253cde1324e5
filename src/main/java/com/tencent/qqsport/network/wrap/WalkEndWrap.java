/*
 * Wraps the pair-records handler's orbitEnd call as a WnsRequest, passing orbit_id and composing
 * the OrbitEndRsp observable with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import Sport.OrbitEndRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.Observable;

public class WalkEndWrap extends WnsRequest<OrbitEndRsp> {

    /**
     * 0 unless set before execute.
     */
    public long orbit_id;

    @Override
    public Observable<OrbitEndRsp> execute() {
        Observable<OrbitEndRsp> observable = WnsPairRecordsHandler.INSTANCE.orbitEnd(orbit_id);
        return observable.compose(applySchedulers());
    }

}
