package com.tencent.qqsport.webview;

import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPlugin;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;

/**
 * jsbridge://core/isApiSupported?p={"api":"ui.getUserInfo"}#cb answers {"result":true|false}:
 * whether a plugin of this web view serves that namespace and method.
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

    public String isApiSupported() {
        String api = mParaList.get("api");
        CustomWebView webView = mWebview.get();
        WebViewPluginEngine engine = webView == null ? null : webView.getPluginEngine();
        boolean supported = false;
        int dot = api == null ? -1 : api.lastIndexOf('.');
        if (engine != null && dot > 0) {
            for (WebViewPlugin plugin : engine.getPluginMap().values()) {
                if (plugin instanceof WebViewJSAPIPlugin && ((WebViewJSAPIPlugin) plugin)
                        .getMethod(api.substring(0, dot), api.substring(dot + 1), 0) != null) {
                    supported = true;
                }
            }
        }
        return JSONUtil.ArrToJSONStr("result", supported);
    }
}
