/*
 * Base for red-dot use cases that return an rx Observable, with one shared transformer that
 * subscribes on the IO scheduler and delivers results on the Android main thread.
 */
package com.tencent.qqsport.reddot;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 红点usecase
 */

public abstract class Usecase<T> {

    public abstract rx.Observable<T> execute();

    static final Observable.Transformer<Object, Object> schedulersTransformer = new Observable.Transformer<Object, Object>() {
        @Override
        public rx.Observable<Object> call(Observable<Object> observable) {
            return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    public Observable.Transformer<T, T> applySchedulers() {
        // The cast holds because the transformer only changes threads, never item types.
        return (Observable.Transformer<T, T>) schedulersTransformer;
    }
}
