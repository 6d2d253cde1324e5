/*
 * Steps that WebViewDirector runs in STEP_* order from 0 to 5. Layout (1) runs before initWebView
 * (2), which is not the order the methods are declared in.
 */
package com.tencent.qqsport.component.webview.build;

/**
 * Buidler模式.
 */
public interface IWebViewBuilder {
    int STEP_PRE_INIT = 0;
    int STEP_BUILD_LAYOUT = 1;
    int STEP_INIT_WEBVIEW = 2;
    int STEP_COMPOSE_VIEW = 3;
    int STEP_BUILD_WEBVIEW = 4;
    int STEP_LOAD_URL = 5;
    void preInitWebViewPlugin();
    void initWebView();
    void buildLayout();
    void composeView();
    void buildWebView();
    void loadUrl();
    /**
     * Records a timing value under a key. It returns the builder so calls can be chained.
     */
    IWebViewBuilder trace(String key, long data);
}
