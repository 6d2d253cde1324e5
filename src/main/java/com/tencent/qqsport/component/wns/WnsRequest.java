package com.tencent.qqsport.component.wns;


import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class WnsRequest<T> {

    public abstract Observable<T> execute();

    /**
     * One shared instance serves every element type.
     */
    static final Observable.Transformer<Object, Object> schedulersTransformer = new Observable.Transformer<Object, Object>() {
        @Override
        public Observable<Object> call(Observable<Object> observable) {
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };


    /**
     * The unchecked cast works because erasure makes Observable.Transformer<Object, Object> and Observable.Transformer<T, T> the same class at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    public Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) schedulersTransformer;
    }

}
