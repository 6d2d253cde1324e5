/*
 * Base for plugins that answer "jsbridge" scheme requests from the page. handleSchemaRequest
 * URL-decodes the request and parses it with JSBridgeProtocol. When the parsed namespace equals
 * getNameSpace(), it passes the method, parameters and callback id to the subclass's
 * handleRequest; anything else goes to the parent. The callback methods reply by running
 * __QIEDO_CALLBACK_<id>(...) in the page, and only for ids made of letters, digits, '_' and '$'.
 */
package com.tencent.qqsport.webview;

import android.text.TextUtils;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.parser.JSBridgeProtocol;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPlugin;

import java.net.URLDecoder;
import java.util.HashMap;

public abstract class SportPlugin extends WebViewPlugin {

    private static final String SCHEMA = "jsbridge";


    public SportPlugin() {
    }

    @Override
    public String getBusinessName() {
        return SCHEMA;
    }


    @Override
    protected boolean handleSchemaRequest(CustomWebView webview, String url, String urlBackup) {
        if (urlBackup != null && urlBackup.equals(SCHEMA)) {
            if (!TextUtils.isEmpty(url) && webview != null)
            {
                // URI 的字符串解码
                try {
                    // If decoding fails, the error is logged and the undecoded URL is parsed
                    // instead.
                    url = URLDecoder.decode(url, "utf-8");
                } catch (Throwable t) {
                    SLog.e(TAG,"Exception " + t.getMessage());
                }

                JSBridgeProtocol proto = new JSBridgeProtocol();
                proto.parse(url);

                String nameSpace = proto.getNameSpace();

                // A request for another namespace is not consumed here and falls through to the
                // parent's handling.
                if (getNameSpace().equals(nameSpace)) {

                    String method = proto.getMethod();
                    HashMap<String, String> paramList = proto.getParaList();
                    String callbackId = proto.getCallbackId();
                    return handleRequest(webview, method, paramList, callbackId);
                }
            }
        }
        return super.handleSchemaRequest(webview, url, urlBackup);
    }


    public abstract String getNameSpace();

    public abstract boolean handleRequest(CustomWebView webview, String method, HashMap<String, String> paramList, String callbackId);


    public void callback(CustomWebView webView, String callbackId, String data) {
        // Restricting the id keeps the built script a single function call. Null data becomes an
        // empty argument list.
        if (webView != null && callbackId != null && isIdentifierSuffix(callbackId)) {
            data = data == null ? "" : data;
            webView.callJs("__QIEDO_CALLBACK_" + callbackId + "(" + data + ")");
        }
    }

    public void callback(CustomWebView webview, String callbackId, Object... arg) {
        if (!isIdentifierSuffix(callbackId)) {
            SLog.e(TAG, "invalid callbackId");
            return;
        }
        String params = "";
        if (arg == null || arg.length == 0) {
        } else {
            for (Object o : arg) {
                // Each argument's toString() is prefixed with a comma, and the first comma is
                // dropped below. For example, arguments 1 and "ok" give __QIEDO_CALLBACK_7(1,ok);
                // strings are not quoted.
                params += "," + o.toString();
            }
        }
        webview.callJs("__QIEDO_CALLBACK_" + callbackId + "(" + (params.isEmpty() ? "" : params.substring(1)) + ")");
    }

    /**
     * Returns false for null or for any character other than a letter, digit, '_' or '$'.
     * Character.isLetterOrDigit also accepts non-ASCII letters and digits.
     */
    private static boolean isIdentifierSuffix(String value) {
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$') {
                return false;
            }
        }
        return true;
    }
}
