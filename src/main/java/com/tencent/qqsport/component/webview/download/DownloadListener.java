/*
 * Callbacks for downloads started from a webview. State changes report the previous and new state
 * codes for a URL, progress and errors are reported per URL, and install, uninstall and replace
 * events are reported per package name.
 */
package com.tencent.qqsport.component.webview.download;

import com.tencent.qqsport.component.webview.ui.CustomWebView;

public interface DownloadListener {
	void onDownloadStateChange(CustomWebView webView, String url, int pre_state, int state);

	void onDownloadUpdate(CustomWebView webView, String url, int progress);

	void onDownloadError(CustomWebView webView, String url, int errorCode, String msg, int state);

	void onInstallSuccess(CustomWebView webView, String pkg);

	void onUninstallSuccess(CustomWebView webView, String pkg);

	void onReplaceSuccess(CustomWebView webView, String pkg);
}
