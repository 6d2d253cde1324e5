package com.tencent.qqsport.ui.component.scroll;

import android.app.Activity;

import com.tencent.qqsport.component.webview.ui.CustomWebView;

/**
 * The web view of a page that can be pulled down: its over-scroll at the top goes to the
 * RefreshView set with setOnOverScrollHandler.
 */
public class TouchWebView extends CustomWebView {
    public TouchWebView(Activity activity) {
        super(activity);
    }
}
