package com.tencent.qqsport.network;

import Sport.Steps7DayQueryRsp;

import rx.b_2;

public class MusicCenterHandler {

    public b_2<Steps7DayQueryRsp> get7DayStep(long uid) {
        return null;
    }
}
