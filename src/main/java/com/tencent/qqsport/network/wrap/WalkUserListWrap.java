/*
 * Wraps the together handler's getWalkUserList call, passing six coordinates and a city code and
 * composing the result with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import Sport.WalkTogetherSquareListResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class WalkUserListWrap extends WnsRequest<WalkTogetherSquareListResp> {
    public double lb_lat;
    public double lb_lon;
    public double rt_lat;
    public double rt_lon;
    public double my_lat;
    public double my_lon;
    /**
     * Defaults to empty, not null.
     */
    public String cityCode = "";

    @Override
    public Observable<WalkTogetherSquareListResp> execute() {
        // cityCode goes after the lb and rt pairs and before the my pair, not in field order.
        Observable<WalkTogetherSquareListResp> observable = WnsTogetherHandler.INSTANCE.getWalkUserList(lb_lat, lb_lon, rt_lat, rt_lon, cityCode, my_lat, my_lon);
        return observable.compose(applySchedulers());
    }

}
