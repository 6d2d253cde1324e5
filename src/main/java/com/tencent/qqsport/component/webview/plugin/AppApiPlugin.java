package com.tencent.qqsport.component.webview.plugin;

import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

/**
 * The "app" namespace of the common JS plugins.
 */
public class AppApiPlugin extends WebViewJSAPIPlugin {
    public AppApiPlugin() {
        super(null);
    }

    @Override
    public String getNameSpace() {
        return "app";
    }
}
