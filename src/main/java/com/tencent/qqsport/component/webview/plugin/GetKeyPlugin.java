package com.tencent.qqsport.component.webview.plugin;

import android.text.TextUtils;

import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.cookie.WebCookie;
import com.tencent.qqsport.component.webview.interfaces.AuthorInterface;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPlugin;
import com.tencent.smtt.sdk.CookieManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Before a page loads, puts the logged-in user's keys (the author's web cookies for the URL) into
 * the web view's cookie store, so the page is signed in. Never stops the load.
 */
public class GetKeyPlugin extends WebViewPlugin {
    @Override
    public String getBusinessName() {
        return "GetKeyPlugin";
    }

    @Override
    protected boolean handleEvent(CustomWebView webView, String url, int eventId, Map<String, Object> params) {
        if (eventId == EVENT_BEFORE_LOAD && url != null && url.startsWith("http")) {
            AuthorInterface author = WebViewManager.getInstance().getClient().mAuthor;
            if (author != null && author.isLogin()) {
                ArrayList<WebCookie> cookies = author.getWebCookie(url);
                if (cookies != null) {
                    for (WebCookie cookie : cookies) {
                        String value = cookie == null ? "" : cookie.toString();
                        if (!TextUtils.isEmpty(value)) {
                            CookieManager.getInstance().setCookie(url, value);
                        }
                    }
                }
            }
        }
        return false;
    }
}
