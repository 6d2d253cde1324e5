// Stand-in for the AI speech SDK's SpeechManager: the SDK's global settings. No SDK is set up here,
// so there is no host application, no extra library directory and no native engine version.
package com.tencent.ai.sdk.control;

import android.app.Application;

public class SpeechManager {
    private static final SpeechManager INSTANCE = new SpeechManager();

    public static SpeechManager getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return null;
    }

    public String getExtraLib() {
        return null;
    }

    public String getLinuxVersion() {
        return "none";
    }

    public void setManualMode(boolean manual) {
    }
}
