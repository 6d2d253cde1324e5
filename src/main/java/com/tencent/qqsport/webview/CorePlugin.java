/*
 * Registers a JavaScript API plugin for a CustomWebView under the "core" namespace. It overrides
 * only getNameSpace and inherits everything else from WebViewJSAPIPlugin.
 */
package com.tencent.qqsport.webview;

import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

/**
 * The "core" namespace.
 */
public class CorePlugin extends WebViewJSAPIPlugin {
    private static final String NAME_SPACE = "core";

    public CorePlugin(CustomWebView webView) {
        super(webView);
    }

    @Override
    public String getNameSpace() {
        return NAME_SPACE;
    }
}
