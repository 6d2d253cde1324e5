package com.tencent.qqsport.component.webview.sonic;

import android.app.Application;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's side of the Sonic engine: the engine only needs the application context.
 */
public class SonicRuntimeImpl extends SonicRuntime {
    public SonicRuntimeImpl(Application application) {
        super(application);
    }
}
