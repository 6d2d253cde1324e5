/*
 * Wraps a web view in a plugin that has no methods of its own and returns a null namespace.
 */
package com.tencent.qqsport.webview;

import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

public class MediaPlugin extends WebViewJSAPIPlugin {
    public MediaPlugin(CustomWebView webView) {
        super(webView);
    }

    @Override
    public String getNameSpace() {
        return null;
    }
}
