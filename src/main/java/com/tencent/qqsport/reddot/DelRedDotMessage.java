/*
 * Wraps the shared repository's single-message delete for the message given at construction,
 * composed with the inherited applySchedulers transformer.
 */
package com.tencent.qqsport.reddot;

import rx.Observable;

public class DelRedDotMessage extends Usecase<Boolean> {

    private RedDotMessage mMsg;

    public DelRedDotMessage(RedDotMessage msg) {
        this.mMsg = msg;
    }

    @Override
    public Observable<Boolean> execute() {
        return RedDotRepositoryImpl.getInstance().delRedDotMessage(mMsg).compose(applySchedulers());
    }
}
