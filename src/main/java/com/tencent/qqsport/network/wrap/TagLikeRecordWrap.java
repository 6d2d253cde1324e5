/*
 * Wraps the together handler's getTagLikeRecord call as a WnsRequest, passing tagId from the field
 * and composing the returned observable with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import Sport.WalkTogetherTagLikeRecordResp;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsTogetherHandler;

import rx.Observable;

public class TagLikeRecordWrap extends WnsRequest<WalkTogetherTagLikeRecordResp> {

    /**
     * Defaults to 0 if never set.
     */
    public int tagId;

    @Override
    public Observable<WalkTogetherTagLikeRecordResp> execute() {
        Observable<WalkTogetherTagLikeRecordResp> observable = WnsTogetherHandler.INSTANCE.getTagLikeRecord(tagId);
        return observable.compose(applySchedulers());
    }
}
