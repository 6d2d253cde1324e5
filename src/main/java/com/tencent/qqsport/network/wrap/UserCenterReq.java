package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.UserPhysicalData;
import com.tencent.qqsport.network.WnsUserCentertHandler;
import com.tencent.qqsport.network.setting.UserCenterResponse;

import rx.b_2;

public class UserCenterReq extends WnsRequest<UserCenterResponse> {

    public UserPhysicalData personalData;

    @Override
    public b_2<UserCenterResponse> execute() {
        // Passes this whole request rather than personalData alone, so the handler receives every
        // field.
        return WnsUserCentertHandler.INSTANCE.settingUserCenter(this).a(applySchedulers());
    }
}
