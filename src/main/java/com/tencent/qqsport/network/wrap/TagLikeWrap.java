/*
 * Wraps the together handler's likeTag call; execute passes peerUid and tagIds as they stand and
 * composes the ResultInfo observable with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsTogetherHandler;

import java.util.List;

import rx.Observable;

public class TagLikeWrap extends WnsRequest<ResultInfo> {

    public long peerUid;
    /**
     * Has no initial value, so it is null until assigned.
     */
    public List<Integer> tagIds;

    @Override
    public Observable<ResultInfo> execute() {
        Observable<ResultInfo> observable = WnsTogetherHandler.INSTANCE.likeTag(peerUid, tagIds);
        return observable.compose(applySchedulers());
    }

}
