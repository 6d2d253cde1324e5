/*
 * Wraps the user-center handler's settingUserCenter call as a WnsRequest.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.UserPhysicalData;
import com.tencent.qqsport.network.WnsUserCentertHandler;
import com.tencent.qqsport.network.setting.UserCenterResponse;

import rx.Observable;

public class UserCenterReq extends WnsRequest<UserCenterResponse> {

    public UserPhysicalData personalData;

    @Override
    public Observable<UserCenterResponse> execute() {
        // Passes the whole request rather than single fields, so the handler reads personalData
        // from this object when execute runs.
        return WnsUserCentertHandler.INSTANCE.settingUserCenter(this).compose(applySchedulers());
    }
}
