/*
 * Wraps the together handler's set7DayStep call as a WnsRequest whose execute returns its
 * ResultInfo observable composed with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class Step7DaySwitchWrap extends WnsRequest<ResultInfo> {

    /**
     * Read only inside execute, so set it first.
     */
    public int noDisplay;

    @Override
    public Observable<ResultInfo> execute() {
        Observable<ResultInfo> observable = WnsTogetherHandler.INSTANCE.set7DayStep(noDisplay);
        return observable.compose(applySchedulers());
    }
}
