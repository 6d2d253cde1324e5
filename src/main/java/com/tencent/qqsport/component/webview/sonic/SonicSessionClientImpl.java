package com.tencent.qqsport.component.webview.sonic;

import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Binds one Sonic session to the web view that shows its page.
 */
public class SonicSessionClientImpl extends SonicSessionClient {
    private final SonicSession session;
    private CustomWebView webView;

    public SonicSessionClientImpl(SonicSession session) {
        this.session = session;
    }

    public SonicSession getSession() {
        return session;
    }

    /**
     * The web view then asks the session first when it loads the session's URL.
     */
    public void bindWebView(CustomWebView webView) {
        this.webView = webView;
        webView.setSonicSessionClient(this);
    }

    public void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    public void destroy() {
        if (webView != null) {
            webView.setSonicSessionClient(null);
            webView = null;
        }
    }
}
