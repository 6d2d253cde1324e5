package com.tencent.qqsport.webview;

import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

/**
 * The "qbizApi" namespace (also reached through the Weex jsapi module).
 */
public class DevicePlugin extends WebViewJSAPIPlugin {
    private static final String NAME_SPACE = "qbizApi";

    public DevicePlugin(CustomWebView webView) {
        super(webView);
    }

    @Override
    public String getNameSpace() {
        return NAME_SPACE;
    }
}
