/*
 * Wraps the together handler's getPeerTogetherInfo call as a WnsRequest, composing the returned
 * observable with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import Sport.WalkTogetherMateInfoResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class TogetherPeerInfoReq extends WnsRequest<WalkTogetherMateInfoResp> {

    public int detail;
    public long peer;

    @Override
    public Observable<WalkTogetherMateInfoResp> execute() {
        // The handler takes peer first and detail second, the reverse of the field order above.
        Observable<WalkTogetherMateInfoResp> observable = WnsTogetherHandler.INSTANCE.getPeerTogetherInfo(peer, detail);
        return observable.compose(applySchedulers());
    }
}
