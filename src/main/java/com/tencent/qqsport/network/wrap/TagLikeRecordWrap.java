package com.tencent.qqsport.network.wrap;

import Sport.WalkTogetherTagLikeRecordResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.b_2;

public class TagLikeRecordWrap extends WnsRequest<WalkTogetherTagLikeRecordResp> {

    public int tagId;

    @Override
    public b_2<WalkTogetherTagLikeRecordResp> execute() {
        // tagId stays 0 unless assigned; execute sends whatever the field holds at call time.
        b_2<WalkTogetherTagLikeRecordResp> observable = WnsTogetherHandler.INSTANCE.getTagLikeRecord(tagId);
        return observable.a(applySchedulers());
    }
}
