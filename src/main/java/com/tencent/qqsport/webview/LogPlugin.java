/*
 * Exposes a debug logging call to web pages under the "debug" namespace: detailLog reads id,
 * subid, content and level from mParaList, which the base plugin fills, and writes them to SLog.
 */
package com.tencent.qqsport.webview;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

public class LogPlugin extends WebViewJSAPIPlugin {

    private static final String TAG = "LogPlugin";
    private static final String NAME_SPACE = "debug";
    private final static String LOG_PREFIX = "webviewDebugLog";

    public LogPlugin(CustomWebView webView) {
        super(webView);
    }

    @Override
    public String getNameSpace() {
        return NAME_SPACE;
    }

    public void detailLog() {
        String id = mParaList.get("id");
        String subId = mParaList.get("subid");
        String content = mParaList.get("content");
        String level = mParaList.get("level");
        // Only the exact string "false" selects info level; any other value, including a missing
        // one, logs at debug level.
        if ("false".equals(level)) {
            SLog.i(TAG, "detailLog id:", id, ",subid:", subId, ",content:", content, ",level:", level);
        } else {
            SLog.d(TAG, "detailLog id:", id, ",subid:", subId, ",content:", content, ",level:", level);
        }
    }
}
