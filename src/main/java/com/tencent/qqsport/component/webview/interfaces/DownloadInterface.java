/*
 * Lets the web view component hand download work to the host. Downloads tied to a CustomWebView
 * can be started, paused, restarted and queried, and a listener can be registered per web view and
 * URL. The web view's own download events and the results of installs are also passed through it.
 */
package com.tencent.qqsport.component.webview.interfaces;

import com.tencent.qqsport.component.webview.download.DownloadListener;
import com.tencent.qqsport.component.webview.ui.CustomWebView;

public interface DownloadInterface {
    /**
     * Values for the actionCode argument of startDownload and restartDownload.
     */
    int ACTION_CODE_DOWNLOAD = 0x00;
    int ACTION_CODE_PAUSE = 0X01;
    int ACTION_CODE_RESTART = 0X02;
    void startDownload(CustomWebView customWebView, String url, String md5, String appid, int actionCode, String callback, String via);
    void queryDownload(CustomWebView customWebView, String url, String md5, String appid);
    void registerWebDownloadListener(final String url, CustomWebView customWebView, DownloadListener listener);
    void unregisterWebDownloadListener(CustomWebView customWebView);
    void onWebViewDownload(CustomWebView webView, String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    void notifyInstallListener(int result, String packageName);
    void restartDownload(CustomWebView customWebView, String url, String md5, String appid, int actionCode, String callback, String via);
}
