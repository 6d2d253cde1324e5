/*
 * Wraps the together handler's editTag call; execute passes the three public fields as they stand
 * and composes the ResultInfo observable with applySchedulers.
 */
package com.tencent.qqsport.network.wrap;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.network.WnsTogetherHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TagEditWrap extends WnsRequest<ResultInfo> {

    public int editAction;
    public int tagId;
    /**
     * Starts empty, not null; editTag receives this list object itself.
     */
    public List<Integer> tags = new ArrayList<Integer>();

    @Override
    public Observable<ResultInfo> execute() {
        Observable<ResultInfo> observable = WnsTogetherHandler.INSTANCE.editTag(editAction, tagId, tags);
        return observable.compose(applySchedulers());
    }

}
