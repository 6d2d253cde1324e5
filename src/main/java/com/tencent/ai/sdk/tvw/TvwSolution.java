/*
 * Drives keyword wake-up by streaming audio to the shared TsrClient and matching its text results
 * against the TvwEngine's keywords. init must succeed first; until then the other calls return
 * ISS_ERROR_NOT_INIT. start2 opens a session tagged with a fresh id, and appendAudioData feeds
 * audio into it. The TsrListener callbacks check that id, ask the engine for a match and pass hits
 * to the TvwCallback. Final results, errors, some status events and stream matches call start2
 * again, so recognition keeps restarting. Keyword changes from the engine are applied on a
 * separate thread by KeywordsChangeTask.
 */
package com.tencent.ai.sdk.tvw;

import android.text.TextUtils;

import com.tencent.ai.sdk.request.RequestData;
import com.tencent.ai.sdk.tr.TsrClient;
import com.tencent.ai.sdk.tr.TsrListener;
import com.tencent.ai.sdk.utils.ISSErrors;
import com.tencent.ai.sdk.utils.SdkLogger;

import java.util.List;

class TvwSolution implements TsrListener, com.tencent.ai.sdk.tvw.TvwEngine.TvwListener {
    /**
     * Lazily created; release() sets it back to null, so the next getInstance builds a new,
     * uninitialized object.
     */
    private static volatile TvwSolution instance = null;
    /**
     * This value is the key for every TsrClient call here (init, start, appendAudioData), so all
     * of them must use the same value.
     */
    private static final int keywordsKey = "keywords".hashCode();
    /**
     * Shared by all instances and changed only under the class lock in nextSessionId; the first id
     * handed out is 1.
     */
    private static int sessionCounter = 0;
    private TvwCallback listener;
    TvwEngine engine;
    private String modelPath;
    private int retryCount = 0;
    // 0: idle, 1: receiving audio, 2: decoding, further audio is not accepted
    private int recognitionState = 0;
    /**
     * Results that carry a different id are ignored. After a stream match it is set to -1, so
     * nothing matches until start2 assigns a new id.
     */
    private int sessionId;
    private boolean initialized = false;
    TsrClient tsrClient = TsrClient.getInstance();

    public TvwSolution() {
    }

    /**
     * Double-checked locking; the volatile field makes the new instance visible to other threads
     * once it is published.
     */
    public static TvwSolution getInstance() {
        if (instance == null) {
            synchronized (TvwSolution.class) {
                if (instance == null) {
                    instance = new TvwSolution();
                }
            }
        }
        return instance;
    }

    public int init(String modelPath, TvwCallback listener) {
        SdkLogger.debug("TvwSolution", "initTvw");
        this.listener = listener;
        // Strips one trailing slash, so "/data/model/" becomes "/data/model" and "/" becomes "". A
        // null or empty result returns ISS_ERROR_FILE_NOT_FOUND, but the listener has already been
        // stored.
        if (modelPath != null) {
            modelPath = modelPath.replaceFirst("/$", "");
        }
        if (TextUtils.isEmpty(modelPath)) {
            return ISSErrors.ISS_ERROR_FILE_NOT_FOUND;
        }
        this.modelPath = modelPath;
        int ret = this.tsrClient.init(keywordsKey, this.modelPath, this);
        // a result of 4 is treated as a successful init as well
        if (ret == 0 || ret == 4) {
            this.initialized = true;
        }
        // The engine is created whatever the client returned, but on other codes initialized stays
        // false, so later calls still return ISS_ERROR_NOT_INIT.
        this.engine = new TvwEngine(modelPath, this);
        return ret;
    }

    public int start2(int version) {
        if (!this.initialized) {
            return ISSErrors.ISS_ERROR_NOT_INIT;
        }
        SdkLogger.debug("TvwSolution", "startTvw");
        // The new id is sent as the request's session string, which isCurrentSession later
        // compares against.
        this.sessionId = nextSessionId();
        int ret = this.tsrClient.start(keywordsKey, "keywords", true, new RequestData(0, keywordsKey, Integer.toString(this.sessionId)));
        // The engine starts only if the client start returned 0; the retry count and state are
        // reset either way.
        if (ret == 0) {
            ret = this.engine.start(version);
        }
        this.retryCount = 0;
        this.recognitionState = 0;
        return ret;
    }

    public int appendAudioData(byte[] mix, byte[] audio, int vad) {
        if (!this.initialized) {
            SdkLogger.debug("TvwSolution", "appendAudioData !isInit");
            return ISSErrors.ISS_ERROR_NOT_INIT;
        } else if (this.recognitionState == 2) {
            SdkLogger.debug("TvwSolution", "识别已经处于解码过程中，不需要继续接受语音流");
            return 0;
        } else {
            this.recognitionState = 1;
            return this.tsrClient.appendAudioData(keywordsKey, mix, vad, false);
        }
    }

    public int setThreshold(int score, int threshold, int trueRate) {
        if (!this.initialized) {
            return ISSErrors.ISS_ERROR_NOT_INIT;
        }
        SdkLogger.debug("TvwSolution", "setThreshold");
        return this.engine.setThreshold(score, threshold, trueRate);
    }

    /**
     * State 2 makes appendAudioData drop audio until the next start2.
     */
    public int markWakeupDone() {
        int ret = 0;
        if (this.initialized) {
            this.recognitionState = 2;
        } else {
            ret = ISSErrors.ISS_ERROR_NOT_INIT;
        }
        return ret;
    }

    /**
     * Only drops the singleton reference; this object keeps its fields, and the next getInstance
     * returns a new object that needs init again.
     */
    public int release() {
        int ret = 0;
        if (!this.initialized) {
            ret = ISSErrors.ISS_ERROR_NOT_INIT;
        } else {
            SdkLogger.debug("TvwSolution", "release mvw");
            if (instance != null) {
                synchronized (com.tencent.ai.sdk.tr.TrSolution.class) {
                    instance = null;
                }
            }
        }
        return ret;
    }

    public int setMvwKeyWords(int threshold, String keywords) {
        if (!this.initialized) {
            return ISSErrors.ISS_ERROR_NOT_INIT;
        }
        SdkLogger.debug("TvwSolution", "setMvwKeyWords");
        return this.engine.setMvwKeyWords(threshold, keywords);
    }

    public int setTvwCoverKeyWords(int threshold, String keywords) {
        if (!this.initialized) {
            return ISSErrors.ISS_ERROR_NOT_INIT;
        }
        SdkLogger.debug("TvwSolution", "setTvwCoverKeyWords");
        return this.engine.setTvwCoverKeyWords(threshold, keywords);
    }

    public int setTvwDefaultKeyWords(int threshold) {
        if (!this.initialized) {
            return ISSErrors.ISS_ERROR_NOT_INIT;
        }
        SdkLogger.debug("TvwSolution", "setTvwDefaultKeyWords");
        return this.engine.setTvwDefaultKeyWords(threshold);
    }

    public int setParam(String key, String value) {
        if (!this.initialized) {
            return ISSErrors.ISS_ERROR_NOT_INIT;
        }
        SdkLogger.debug("TvwSolution", "setParam");
        return 0;
    }

    /**
     * When not initialized, returns an empty string rather than an error code.
     */
    public String getSceneContent(int result) {
        if (!this.initialized) {
            return "";
        }
        SdkLogger.debug("TvwSolution", "getSceneContent");
        return this.engine.getSceneContent(result);
    }

    @Override
    public void onTsrStarted(RequestData br) {
        this.retryCount = 0;
    }

    @Override
    public void onTsrError(int error, RequestData br) {
        // Calls start2 at most three times and stops at the first call that returns 0.
        int attempts = 0;
        while (attempts < 3 && start2(this.engine.getVersion()) != 0) {
            attempts++;
        }
    }

    @Override
    public void onTsrStatus(int status, String code, String lib, RequestData br) {
        // Only status 5007 restarts the session, using the engine's current version; all other
        // statuses are ignored.
        if (status == 5007) {
            SdkLogger.debug("TvwSolution", "静音超时,需要重新启动");
            start2(this.engine.getVersion());
        }
    }

    @Override
    public void onTsrReturnStream(String appid, TsrClient.TsrResult res, RequestData br) {
        if (res != null) {
            SdkLogger.debug("TvwSolution", "onTsrReturnStream, " + res.text + "__siltim = " + res.silentTime);
            // Partial results are matched too. On a hit, the state goes to 2 and the id to -1
            // before notifying, so a later final result for the same request fails
            // isCurrentSession and is not reported twice. A new session then starts.
            if (isCurrentSession(br) && res != null && !TextUtils.isEmpty(res.text)) {
                TvwEngine.WakeupResult wakeupResult = this.engine.matchKeyword(res.text);
                if (wakeupResult != null) {
                    SdkLogger.debug("TvwSolution", "免唤醒成功");
                    this.recognitionState = 2;
                    this.sessionId = -1;
                    notifyResult(wakeupResult.eventType, wakeupResult.scene.getCode(), wakeupResult.scene.toString());
                    start2(this.engine.getVersion());
                }
            }
        }
    }

    @Override
    public void onTsrReturnResult(String appid, TsrClient.TsrResult res, RequestData br) {
        if (res != null) {
            SdkLogger.debug("TvwSolution", "onTsrReturnResult, " + res.text);
            if (isCurrentSession(br) && res != null && !TextUtils.isEmpty(res.text)) {
                TvwEngine.WakeupResult wakeupResult = this.engine.matchKeyword(res.text);
                if (wakeupResult != null) {
                    SdkLogger.debug("TvwSolution", "免唤醒成功");
                    notifyResult(wakeupResult.eventType, wakeupResult.scene.getCode(), wakeupResult.scene.toString());
                }
            }
        }
        // A new session starts after every final result, matched or not, even when res is null.
        start2(this.engine.getVersion());
    }

    @Override
    public void onKeywordsChange(int key, List<String> keywords, TvwEngine.KeywordsCallback success, TvwEngine.KeywordsCallback error, boolean isNeedReturnError) {
        // Returns at once; the update and its callbacks run later on a thread named
        // KeywordsChange, possibly at the same time as audio callbacks.
        new Thread(new KeywordsChangeTask(this, keywords, key, error, isNeedReturnError, success), "KeywordsChange").start();
    }

    public void reportError(long errorNo, String data) {
        if (this.listener != null) {
            this.listener.onMessage(errorNo, data);
        }
    }

    private void notifyResult(int eventType, int retcode, String data) {
        if (this.listener != null) {
            // Every result is passed with the same fixed 500 as its third argument.
            this.listener.onResult(eventType, retcode, 500, data);
        }
    }

    /**
     * The method already holds the class lock, and the inner block takes the same reentrant lock
     * again. After Integer.MAX_VALUE ids, the counter wraps to negative values.
     */
    public static synchronized int nextSessionId() {
        int i;
        synchronized (TvwSolution.class) {
            i = sessionCounter + 1;
            sessionCounter = i;
        }
        return i;
    }

    /**
     * Parses the request's session string as an int and compares it with the current id; a null
     * request never matches.
     */
    private boolean isCurrentSession(RequestData requestData) {
        return requestData != null && Integer.parseInt(requestData.sessionId) == this.sessionId;
    }
}
