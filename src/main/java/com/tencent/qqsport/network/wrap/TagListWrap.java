/*
 * Wraps the together handler's getTagList call as a WnsRequest for the given peerUid, composing
 * the returned observable with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import Sport.WalkTogetherUserTagListResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class TagListWrap extends WnsRequest<WalkTogetherUserTagListResp> {

    /**
     * Read only when execute runs; 0 if never set.
     */
    public long peerUid;

    @Override
    public Observable<WalkTogetherUserTagListResp> execute() {
        Observable<WalkTogetherUserTagListResp> observable = WnsTogetherHandler.INSTANCE.getTagList(peerUid);
        return observable.compose(applySchedulers());
    }
}
