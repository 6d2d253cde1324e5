package com.tencent.qqsport.component.webview.webviewplugin;

/**
 *  用于对WebView的 UI控制的基础接口
 */
public interface WebUiBaseInterface {}
