/*
 * Reports page load errors and timing costs of the web view to the host, with integer constants
 * that identify the timed stages.
 */
package com.tencent.qqsport.component.webview.interfaces;

public interface ReportInterface {
    String EVENT_NAME = "state";
    /**
     * Stage ids run 0 to 9; the first five name consecutive phases from click to page end, the
     * rest single setup steps.
     */
    int WEBVIEW_FROM_CLICK_TO_ONCREATE_EVENT = 0;
    int WEBVIEW_FROM_ONCREATE_TO_INIT_BUILDER_EVENT = 1;
    int WEBVIEW_FROM_INIT_BUILDER_TO_LOAD_URL_EVENT = 2;
    int WEBVIEW_FROM_LOAD_URL_TO_PAGE_START_EVENT = 3;
    int WEBVIEW_FROM_PAGE_START_TO_PAGE_END_EVENT = 4;
    int WEBVIEW_BUILD_LAYOUT_TIME_EVENT = 5;
    int WEBVIEW_INIT_PLUGIN_ENGINE_EVENT = 6;
    int WEBVIEW_INIT_WEBVIEW_EVENT = 7;
    int WEBVIEW_BIND_WEBVIEW_CLIENT_EVENT = 8;
    int WEBVIEW_BIND_WEBCHROME_CLIENT_EVENT = 9;

    void reportError(String url, int businessType, int errorCode, String errorDetail, long errorCodeOld, int type);

    void reportEventCost(String event, int costTime, long firstTime, long secondTime, long action);
}
