package com.tencent.qqsport.network.wrap;

import Sport.Steps7DayQueryRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsReportHandler;

import rx.b_2;

public class Step7DayWrap extends WnsRequest<Steps7DayQueryRsp> {

    public long uid;

    @Override
    public b_2<Steps7DayQueryRsp> execute() {
        // uid is read only when execute runs; assign it before calling.
        b_2<Steps7DayQueryRsp> observable = WnsReportHandler.INSTANCE.get7DayStep(uid);
        return observable.a(applySchedulers());
    }
}
