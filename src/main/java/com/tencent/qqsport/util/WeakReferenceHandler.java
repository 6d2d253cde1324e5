/*
 * A Handler that forwards each message to a callback held only through a weak reference, so the
 * handler does not keep the callback reachable.
 */
package com.tencent.qqsport.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler extends Handler {
    private WeakReference<Handler.Callback> mWeakReferCallBack;

    /**
     * super() binds this handler to the looper of the thread that creates it.
     */
    public WeakReferenceHandler(Callback callback) {
        super();
        mWeakReferCallBack = new WeakReference<Callback>(callback);
    }

    public WeakReferenceHandler(Looper looper, Callback callback) {
        super(looper);
        mWeakReferCallBack = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = mWeakReferCallBack.get();
        // Once the callback has been collected, incoming messages are dropped without any error.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    @Override
    public String toString() {
        Handler.Callback callback = mWeakReferCallBack.get();
        return super.toString() + " " + callback;
    }
}
