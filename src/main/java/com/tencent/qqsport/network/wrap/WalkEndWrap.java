package com.tencent.qqsport.network.wrap;

import Sport.OrbitEndRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsPairRecordsHandler;

import rx.b_2;

public class WalkEndWrap extends WnsRequest<OrbitEndRsp> {

    public long orbit_id;

    @Override
    public b_2<OrbitEndRsp> execute() {
        // orbit_id stays 0 unless assigned; execute sends the field's current value.
        b_2<OrbitEndRsp> observable = WnsPairRecordsHandler.INSTANCE.orbitEnd(orbit_id);
        return observable.a(applySchedulers());
    }

}
