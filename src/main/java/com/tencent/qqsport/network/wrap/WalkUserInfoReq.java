/*
 * Wraps the user-center handler's getWalkUserInfo call for a list of uids.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.WalkUserInfoResult;
import com.tencent.qqsport.network.WnsUserCentertHandler;

import java.util.ArrayList;

import rx.Observable;

public class WalkUserInfoReq extends WnsRequest<WalkUserInfoResult> {

    public ArrayList<Long> uids;

    public WalkUserInfoReq(ArrayList<Long> uids) {
        // Keeps the caller's list object, so later changes to it before execute show up in the
        // call.
        this.uids = uids;
    }

    @Override
    public Observable<WalkUserInfoResult> execute() {
        return WnsUserCentertHandler.INSTANCE.getWalkUserInfo(uids).compose(applySchedulers());
    }

}
