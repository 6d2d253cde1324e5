package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.b_2;

public class WalkHeartWrap extends WnsRequest<ResultInfo> {
    @Override
    public b_2<ResultInfo> execute() {
        // No instance state is read or written, so repeated calls are independent.
        b_2<ResultInfo> observable = WnsTogetherHandler.INSTANCE.walkHeart();
        return observable.a(applySchedulers());
    }

}
