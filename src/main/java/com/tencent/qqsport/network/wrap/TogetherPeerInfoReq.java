package com.tencent.qqsport.network.wrap;

import Sport.WalkTogetherMateInfoResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.b_2;

public class TogetherPeerInfoReq extends WnsRequest<WalkTogetherMateInfoResp> {

    public int detail;
    public long peer;

    @Override
    public b_2<WalkTogetherMateInfoResp> execute() {
        // The handler takes peer first and detail second, the reverse of the field order here.
        b_2<WalkTogetherMateInfoResp> observable = WnsTogetherHandler.INSTANCE.getPeerTogetherInfo(peer, detail);
        return observable.a(applySchedulers());
    }
}
