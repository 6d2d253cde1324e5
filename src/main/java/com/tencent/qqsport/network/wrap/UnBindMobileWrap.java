/*
 * Wraps the account handler's unbindMobile call as a WnsRequest; it carries no fields, so execute
 * needs no setup before it runs.
 */
package com.tencent.qqsport.network.wrap;

import Odin.UnbindPhoneRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsAccountHandler;

import rx.Observable;

public class UnBindMobileWrap extends WnsRequest<UnbindPhoneRsp> {

    @Override
    public Observable<UnbindPhoneRsp> execute() {
        Observable<UnbindPhoneRsp> observable = WnsAccountHandler.INSTANCE.unbindMobile();
        return observable.compose(applySchedulers());
    }
}
