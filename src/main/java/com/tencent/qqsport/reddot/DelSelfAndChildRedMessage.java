/*
 * Wraps the shared repository's delete of messages whose path contains the stored pathId, in the
 * database and in memory, composed with applySchedulers.
 */
package com.tencent.qqsport.reddot;

import rx.Observable;

/**
 * 删除某个pathId和所有这个pathId子节点的消息
 */
public class DelSelfAndChildRedMessage extends Usecase<Boolean> {
    private String mPathId;

    public DelSelfAndChildRedMessage(String pathId) {
        this.mPathId = pathId;
    }

    @Override
    public Observable<Boolean> execute() {
        return RedDotRepositoryImpl.getInstance().delSelfAndChildRedMessage(mPathId).compose(applySchedulers());
    }

}
