// Stand-in for the AI speech SDK's TvwEngine: the wake-word matcher. It has no model, so no keyword
// can be set or matched: setters answer ISS_ERROR_NOT_INIT and matchKeyword finds nothing.
package com.tencent.ai.sdk.tvw;

import com.tencent.ai.sdk.utils.ISSErrors;

import java.util.List;

public class TvwEngine {
    private int version;

    public interface KeywordsCallback {
    }

    public interface TvwListener {
        void onKeywordsChange(int key, List<String> keywords, KeywordsCallback success, KeywordsCallback error,
                              boolean isNeedReturnError);
    }

    public static class Scene {
        private int code;

        public int getCode() {
            return code;
        }
    }

    public static class WakeupResult {
        public int eventType;
        public Scene scene;
    }

    TvwEngine(String modelPath, TvwListener listener) {
    }

    public int start(int version) {
        this.version = version;
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }

    public int getVersion() {
        return version;
    }

    /**
     * This stub gives null for any text. The SDK's engine instead matches the text against the
     * wake-up keywords it has been given.
     */
    public WakeupResult matchKeyword(CharSequence text) {
        return null;
    }

    public String getSceneContent(int result) {
        return "";
    }

    public int setThreshold(int score, int threshold, int trueRate) {
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }

    public int setMvwKeyWords(int threshold, String keywords) {
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }

    public int setTvwCoverKeyWords(int threshold, String keywords) {
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }

    public int setTvwDefaultKeyWords(int threshold) {
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }

    public void onSetKeywordsSuccess(int key, List keywords, KeywordsCallback callback) {
    }

    public void onSetKeywordsFailed(int key, KeywordsCallback callback) {
    }
}
