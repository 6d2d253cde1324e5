// Stand-in for the AI speech SDK's TsrClient: the streaming keyword recogniser. It has no engine or
// model, so every call answers ISS_ERROR_NOT_INIT and the listener is never called.
package com.tencent.ai.sdk.tr;

import com.tencent.ai.sdk.jni.UserInfo;
import com.tencent.ai.sdk.request.RequestData;
import com.tencent.ai.sdk.utils.ISSErrors;

public class TsrClient {
    private static final TsrClient INSTANCE = new TsrClient();

    public static class TsrResult {
        public String text;
        public int silentTime;
    }

    public static TsrClient getInstance() {
        return INSTANCE;
    }

    public int init(int key, String modelPath, TsrListener listener) {
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }

    public int start(int key, String scene, boolean stream, RequestData request) {
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }

    public int appendAudioData(int key, byte[] data, int vad, boolean end) {
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }

    public int prepareUserInfo() {
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }

    public int setUserInfo(UserInfo userInfo) {
        return ISSErrors.ISS_ERROR_NOT_INIT;
    }
}
