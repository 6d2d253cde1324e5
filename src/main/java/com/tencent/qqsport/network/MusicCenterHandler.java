/*
 * Declares a seven-day step query by user id, typed as an Observable.
 */
package com.tencent.qqsport.network;

import Sport.Steps7DayQueryRsp;

import rx.Observable;

public class MusicCenterHandler {

    public Observable<Steps7DayQueryRsp> get7DayStep(long uid) {
        return null;
    }
}
