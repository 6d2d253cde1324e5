package com.tencent.qqsport.component.webview.ui;

/**
 * A view showing a page's loading progress.
 */
public interface IWebViewProgress {
}
