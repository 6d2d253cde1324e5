// Stand-in for the AI speech SDK's TrSession: the cloud speech recogniser, which can't be had here.
// A session starts and takes audio, but nothing can recognise it: the first audio buffer (or a stop)
// ends the session through the listener's voice error callback. Callbacks run on the session's own
// thread, as the SDK's do.
package com.tencent.ai.sdk.tr;

import android.content.Context;

import com.tencent.ai.sdk.utils.ISSErrors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrSession {
    private static TrSession sInstance;

    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor();
    private volatile ITrListener listener;
    private boolean started;
    private long sessionIndex;

    public static synchronized TrSession getInstance(Context context, ITrListener listener, int type,
                                                     String appKey, String token) {
        if (sInstance == null) {
            sInstance = new TrSession();
        }
        final TrSession session = sInstance;
        session.listener = listener;
        session.callbackThread.execute(new Runnable() {
            @Override
            public void run() {
                ITrListener l = session.listener;
                if (l != null) {
                    l.onTrInited(true, ISSErrors.ISS_SUCCESS);
                }
            }
        });
        return sInstance;
    }

    public int setParam(String key, String value) {
        return ISSErrors.ISS_SUCCESS;
    }

    public synchronized int start(int type, boolean manual) {
        started = true;
        sessionIndex++;
        return ISSErrors.ISS_SUCCESS;
    }

    public int appendAudioData(byte[] data, int length) {
        endWithoutRecognizer();
        return ISSErrors.ISS_SUCCESS;
    }

    public int stop() {
        endWithoutRecognizer();
        return ISSErrors.ISS_SUCCESS;
    }

    public void release() {
        synchronized (TrSession.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        synchronized (this) {
            started = false;
            listener = null;
            callbackThread.shutdown();
        }
    }

    private synchronized void endWithoutRecognizer() {
        if (!started) {
            return;
        }
        started = false;
        final long index = sessionIndex;
        callbackThread.execute(new Runnable() {
            @Override
            public void run() {
                ITrListener l = listener;
                if (l != null) {
                    l.onTrVoiceErrMsgProc(index, ISSErrors.ISS_ERROR_SERVICE_ERROR,
                            "speech recognition service not available", null);
                }
            }
        });
    }
}
