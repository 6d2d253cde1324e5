/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.qqsport.component.webview.webviewplugin;

public class WebViewStepTracer {
}
