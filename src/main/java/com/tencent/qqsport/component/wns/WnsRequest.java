package com.tencent.qqsport.component.wns;

import com.tencent.bugly.proguard.p;

import rx.a.b.a_2;
import rx.b_2;
import rx.schedulers.Schedulers;

public abstract class WnsRequest<T> {

    public abstract b_2<T> execute();

    /**
     * One shared instance serves every element type.
     */
    static final b_2.i<p, p> schedulersTransformer = new b_2.i<p, p>() {
        @Override
        public b_2<p> call(b_2<p> observable) {
            return observable.d(Schedulers.io())
                    .a(a_2.a());
        }
    };


    /**
     * The unchecked cast works because erasure makes b_2.i<p, p> and b_2.i<T, T> the same class at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    public b_2.i<T, T> applySchedulers() {
        return (b_2.i<T, T>) schedulersTransformer;
    }

}
