/*
 * Wraps the together handler's walkHeart call as a WnsRequest that takes no input and composes the
 * ResultInfo observable with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class WalkHeartWrap extends WnsRequest<ResultInfo> {
    @Override
    public Observable<ResultInfo> execute() {
        Observable<ResultInfo> observable = WnsTogetherHandler.INSTANCE.walkHeart();
        return observable.compose(applySchedulers());
    }

}
