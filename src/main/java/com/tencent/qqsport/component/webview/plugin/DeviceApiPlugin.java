package com.tencent.qqsport.component.webview.plugin;

import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

/**
 * The "device" namespace of the common JS plugins.
 */
public class DeviceApiPlugin extends WebViewJSAPIPlugin {
    public DeviceApiPlugin() {
        super(null);
    }

    @Override
    public String getNameSpace() {
        return "device";
    }
}
