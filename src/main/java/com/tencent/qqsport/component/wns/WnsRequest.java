package com.tencent.qqsport.component.wns;

import com.tencent.bugly.proguard.p;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class WnsRequest<T> {

    public abstract Observable<T> execute();

    /**
     * One shared instance serves every element type.
     */
    static final Observable.Transformer<p, p> schedulersTransformer = new Observable.Transformer<p, p>() {
        @Override
        public Observable<p> call(Observable<p> observable) {
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };


    /**
     * The unchecked cast works because erasure makes Observable.Transformer<p, p> and Observable.Transformer<T, T> the same class at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    public Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) schedulersTransformer;
    }

}
