package com.tencent.qqsport.network.wrap;

import Sport.WalkTogetherUserTagListResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.b_2;

public class TagListWrap extends WnsRequest<WalkTogetherUserTagListResp> {

    public long peerUid;

    @Override
    public b_2<WalkTogetherUserTagListResp> execute() {
        // peerUid stays 0 unless assigned; the field is read each time execute runs.
        b_2<WalkTogetherUserTagListResp> observable = WnsTogetherHandler.INSTANCE.getTagList(peerUid);
        return observable.a(applySchedulers());
    }
}
