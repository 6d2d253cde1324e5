/*
 * Supplies login state, user id, per-URL cookie lists and two integer flags to the web view
 * component.
 */
package com.tencent.qqsport.component.webview.interfaces;

import com.tencent.qqsport.component.webview.cookie.WebCookie;

import java.util.ArrayList;

public interface AuthorInterface {
    int getIsCheckCookie();

    int getIsPreGetKey();

    ArrayList<WebCookie> getWebCookie(String url);

    long getUserId();

    boolean isLogin();
}
