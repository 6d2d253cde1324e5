/*
 * Wraps the report handler's get7DayStep call as a WnsRequest returning a Steps7DayQueryRsp
 * observable composed with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import Sport.Steps7DayQueryRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsReportHandler;

import rx.Observable;

public class Step7DayWrap extends WnsRequest<Steps7DayQueryRsp> {

    /**
     * Defaults to 0 and is read only when execute runs.
     */
    public long uid;

    @Override
    public Observable<Steps7DayQueryRsp> execute() {
        Observable<Steps7DayQueryRsp> observable = WnsReportHandler.INSTANCE.get7DayStep(uid);
        return observable.compose(applySchedulers());
    }
}
