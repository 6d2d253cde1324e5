// Stand-in for the Sonic SDK's SonicRuntime: the app's side of the engine (its context).
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {
    public SonicRuntime(Context context) {
    }
}
