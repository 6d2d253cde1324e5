/*
 * Callbacks telling a webview about logout and about a finished login, whose result is
 * LOGIN_RESULT_OK (0) or LOGIN_RESULT_FAIL (1).
 */
package com.tencent.qqsport.component.webview.cookie;

import com.tencent.qqsport.component.webview.ui.CustomWebView;

public interface ILogin {
	int LOGIN_RESULT_OK = 0;
	int LOGIN_RESULT_FAIL = 1;

	void onLogout(CustomWebView customWebView);
	void onLoginFinished(CustomWebView customWebView, int result);
}
