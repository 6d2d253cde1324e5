package com.tencent.ai.sdk.utils;

import com.tencent.ai.sdk.control.SpeechManager;

public class BuildConfig {
    private static final String ANDROID_VERSION = "2.2.181229";
    public static final boolean DEBUG_MODEL = false;

    public static String getVersion() {
        return "android_2.2.181229--linux_" + SpeechManager.getInstance().getLinuxVersion();
    }
}
