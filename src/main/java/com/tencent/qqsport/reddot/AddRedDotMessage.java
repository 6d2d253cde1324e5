/*
 * Wraps the shared repository's add call for the message given at construction, composed with the
 * inherited applySchedulers transformer.
 */
package com.tencent.qqsport.reddot;

import rx.Observable;

public class AddRedDotMessage extends Usecase<Boolean> {

    private RedDotMessage mMsg;

    public AddRedDotMessage(RedDotMessage msg) {
        this.mMsg = msg;
    }

    @Override
    public Observable<Boolean> execute() {
        return RedDotRepositoryImpl.getInstance().addRedDotMessage(mMsg).compose(applySchedulers());
    }
}
