// Stand-in for the AI speech SDK's TtsSession: there is no speech synthesiser, so the listener is
// told at once that it did not start, and there is never anything to stop or release.
package com.tencent.ai.sdk.tts;

import android.content.Context;

import com.tencent.ai.sdk.utils.ISSErrors;

public class TtsSession {
    public TtsSession(Context context, ITtsInitListener listener, String appKey) {
        if (listener != null) {
            listener.onTtsInited(false, ISSErrors.ISS_ERROR_NOT_INITIALIZED);
        }
    }

    public void stopSpeak() {
    }

    public void release() {
    }
}
