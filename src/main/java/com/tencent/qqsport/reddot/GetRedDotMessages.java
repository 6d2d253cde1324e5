/*
 * Loads the message list through a repository passed in at construction, not the singleton, and
 * composes the result with the inherited applySchedulers.
 */
package com.tencent.qqsport.reddot;

import rx.Observable;

public class GetRedDotMessages extends Usecase<RedDotMessageList> {

    private IRedDotRepository mRepository;

    public GetRedDotMessages(IRedDotRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public Observable<RedDotMessageList> execute() {
        return mRepository.loadRedDotMessage().compose(applySchedulers());
    }
}
