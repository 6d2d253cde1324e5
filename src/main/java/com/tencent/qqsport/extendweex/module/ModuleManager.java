/*
 * Registers the app's Weex modules under the names JS uses to reach them, through a singleton that
 * is created lazily.
 */
package com.tencent.qqsport.extendweex.module;

import com.taobao.weex.WXSDKEngine;
import com.tencent.qqsport.component.utils.SLog;

public class ModuleManager {
    private static final String TAG = "ModuleManager";

    public static ModuleManager getModuleManager() {
        return ModuleManagerClass.instance;
    }

    /**
     * The first exception stops all remaining registrations; it is only logged.
     */
    public void registerModule() {
        try {
            WXSDKEngine.registerModule("network", NetworkModule.class);
            WXSDKEngine.registerModule("jsapi", JsApiModule.class);
            WXSDKEngine.registerModule("media", MediaApiModule.class);
            WXSDKEngine.registerModule("wxNavigator", NavigatorModule.class);
            WXSDKEngine.registerModule("screen", ScreenModule.class);
            WXSDKEngine.registerModule("together", TogetherApiModule.class);
        } catch (Exception e) {
            SLog.e(TAG, "registerModule error=" + e.toString());
        }
    }

    /**
     * A holder class: the JVM creates instance when the class is first used, on the first
     * getModuleManager call, and class initialization runs only once.
     */
    private static class ModuleManagerClass {
        private static ModuleManager instance = new ModuleManager();
    }
}
