package com.tencent.qqsport.reddot;

import rx.b_2;

public class GetRedDotMessages extends Usecase<RedDotMessageList> {

    private IRedDotRepository mRepository;

    /**
     * The repository is injected here, while the other use cases always use the singleton.
     */
    public GetRedDotMessages(IRedDotRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public b_2<RedDotMessageList> execute() {
        return mRepository.loadRedDotMessage().a(applySchedulers());
    }
}
