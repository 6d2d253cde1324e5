package com.tencent.qqsport.reddot;

import rx.a.b.a_2;
import rx.b_2;
import rx.schedulers.Schedulers;

/**
 * 红点usecase
 */

public abstract class Usecase<T> {

    public abstract rx.b_2<T> execute();

    /**
     * One shared instance moves work onto Schedulers.io() and serves every element type.
     */
    static final b_2.i<Object, Object> schedulersTransformer = new b_2.i<Object, Object>() {
        @Override
        public rx.b_2<Object> call(b_2<Object> observable) {
            return observable.d(Schedulers.io()).a(a_2.a());
        }
    };

    /**
     * The unchecked cast holds because the transformer returns the same element type it receives.
     */
    @SuppressWarnings("unchecked")
    public b_2.i<T, T> applySchedulers() {
        return (b_2.i<T, T>) schedulersTransformer;
    }
}
