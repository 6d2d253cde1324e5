/*
 * Wraps the shared repository's removal of every message equal to the given one or sharing its
 * last path node, emitting the removed messages.
 */
package com.tencent.qqsport.reddot;

import java.util.ArrayList;

import rx.Observable;

public class DelSameRedDotMessage extends Usecase<ArrayList<RedDotMessage>> {

    private RedDotMessage mMsg;

    public DelSameRedDotMessage(RedDotMessage msg) {
        this.mMsg = msg;
    }

    @Override
    public Observable<ArrayList<RedDotMessage>> execute() {
        return RedDotRepositoryImpl.getInstance().delSameRedDotMessage(mMsg).compose(applySchedulers());
    }
}
