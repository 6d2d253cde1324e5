/*
 * Wraps the config handler's getWeexVCS call as a WnsRequest, passing cmd and md5 and composing
 * the result with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import Sport.ConfVCSSvrRsp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsConfigHandler;

import rx.Observable;

public class WeexConfigWrap extends WnsRequest<ConfVCSSvrRsp> {
    public int cmd;
    /**
     * Null unless assigned before execute.
     */
    public String md5;


    @Override
    public Observable<ConfVCSSvrRsp> execute() {
        Observable<ConfVCSSvrRsp> observable = WnsConfigHandler.INSTANCE.getWeexVCS(cmd, md5);
        return observable.compose(applySchedulers());
    }
}
