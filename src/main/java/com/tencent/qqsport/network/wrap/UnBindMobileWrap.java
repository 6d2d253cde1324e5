package com.tencent.qqsport.network.wrap;

import Odin.UnbindPhoneRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsAccountHandler;

import rx.b_2;

public class UnBindMobileWrap extends WnsRequest<UnbindPhoneRsp> {

    @Override
    public b_2<UnbindPhoneRsp> execute() {
        // No caller-set fields; the request depends only on the handler call.
        b_2<UnbindPhoneRsp> observable = WnsAccountHandler.INSTANCE.unbindMobile();
        return observable.a(applySchedulers());
    }
}
