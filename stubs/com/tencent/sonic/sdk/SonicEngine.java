// Stand-in for the Sonic SDK's SonicEngine: makes cache-less sessions (see SonicSession).
package com.tencent.sonic.sdk;

import android.text.TextUtils;

public class SonicEngine {
    private static SonicEngine instance;

    private SonicEngine() {
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine();
        }
        return instance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called first");
        }
        return instance;
    }

    /** A session for url, or null without one. */
    public SonicSession createSession(String url, SonicSessionConfig config) {
        return TextUtils.isEmpty(url) ? null : new SonicSession(url);
    }

    /** Nothing to fetch ahead without a cache. */
    public boolean preCreateSession(String url, SonicSessionConfig config) {
        return false;
    }
}
