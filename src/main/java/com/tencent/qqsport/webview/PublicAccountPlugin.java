/*
 * Exposes a "publicAccount" namespace whose close() call finishes the activity that hosts the web
 * view.
 */
package com.tencent.qqsport.webview;

import android.app.Activity;
import android.content.Context;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

public class PublicAccountPlugin extends WebViewJSAPIPlugin {

    private static final String NAME_SPACE = "publicAccount";
    private static final String TAG = "PublicAccountPlugin";

    public PublicAccountPlugin(CustomWebView webview) {
        super(webview);
    }

    @Override
    public String getNameSpace() {
        return NAME_SPACE;
    }

    /**
     * The cast requires the web view's context to be an Activity. When the weak reference has been
     * cleared, only a debug line is logged.
     */
    public void close() {
        CustomWebView webView = getWebview().get();
        if (webView != null) {
            Context context = webView.getContext();
            Activity activity = (Activity)context;
            activity.finish();
        } else {
            SLog.d(TAG, "[popBack] activity is null or finished");
        }

    }

}
