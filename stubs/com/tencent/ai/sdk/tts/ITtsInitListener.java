// Stand-in for the AI speech SDK's ITtsInitListener: told whether the speech synthesiser started.
package com.tencent.ai.sdk.tts;

public interface ITtsInitListener {
    void onTtsInited(boolean state, int errId);
}
