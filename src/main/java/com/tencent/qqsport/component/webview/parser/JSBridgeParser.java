/*
 * Handles jsbridge URLs in two steps: onParse splits the URL into business name, method, serial
 * number and decoded arguments, and onResult finds or creates the plugin for that business name
 * and hands the request to the engine. The engine comes from initParser, which must run before any
 * URL arrives. A URL of exactly five path parts is the new layout and marks isOldVersion false;
 * longer ones are read as the older slash-separated layout. When no plugin handles the call, the
 * page gets a 'no such method' reply through its serial number or callback name.
 */
package com.tencent.qqsport.component.webview.parser;

import android.text.TextUtils;

import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.interfaces.LogInterface;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPlugin;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginConfig;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;

import java.net.URLDecoder;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeParser extends JsApiParser {

    private static final String SCHEME = "jsbridge";
    private static final String TAG = "JSBridgeParser";
    /**
     * Set by initParser; plugin lookup and dispatch in onResult depend on it.
     */
    private WebViewPluginEngine pluginEngine;

    @Override
    public String getScheme() {
        return SCHEME;
    }

    @Override
    protected ParserResult onParse(CustomWebView customWebView, String url) {
        // resultCode stays RESULT_INVALID on success; only the early returns below change it, to
        // RESULT_ILLEGAL.
        JsBridgeParserResult result = new JsBridgeParserResult();
        LogInterface log = WebViewManager.getInstance().getClient().mLog;
        result.url = url;
        String[] data = (url + "/#").split("/");
        if (data.length < 5) {
            log.w(TAG, "illegal jsBridge");
            result.resultCode = ParserResult.RESULT_ILLEGAL;
            return result;
        }
        String businessName = data[2];
        result.businessName = businessName;
        // New layout: arguments follow '?' and the serial number follows '#' inside the method
        // segment; e.g. toast?msg=hi#12 gives method toast, sn 12 and args [hi]. A '/' anywhere in
        // the arguments adds parts and sends the URL to the old-layout branch instead.
        if (data.length == 5) {
            result.isOldVersion = false;
            //jsbridge://businessname/method#sn{?args}
            String[] kvItems = data[3].split("#");
            // sn stays -1 when nothing follows '#'; text such as 12?msg=hi, where '?' comes after
            // '#', fails to parse and the URL is rejected.
            long sn = -1;
            if (kvItems.length > 1) {
                try {
                    sn = Long.parseLong(kvItems[1]);
                } catch (NumberFormatException e) {
                    log.w(TAG, "illegal sn");
                    result.resultCode = ParserResult.RESULT_ILLEGAL;
                    return result;
                }
            }
            result.sn = sn;
            String method = kvItems[0];
            String[] methodKvItems = method.split("\\?");
            String[] params;
            if (methodKvItems.length > 1) {
                // Only the value after the first '=' is kept, so argument order, not key names,
                // carries meaning; a pair with no '=' becomes an empty string so later positions
                // do not shift.
                String[] items = methodKvItems[1].split("&");
                params = items;
                int count = params.length;
                for (int i = 0; i < count; i++) {
                    int pos = params[i].indexOf('=');
                    if (pos == -1) {
                        params[i] = "";
                        continue;
                    }
                    pos++;
                    try {
                        // Decoding throws IllegalArgumentException on a malformed escape such as a
                        // trailing %, which rejects the whole URL.
                        params[i] = URLDecoder.decode(params[i].substring(pos));
                    } catch (IllegalArgumentException e) {
                        log.w(TAG, "illegal args");
                        result.resultCode = ParserResult.RESULT_ILLEGAL;
                        return result;
                    }
                }
            } else {
                params = new String[0];
            }
            result.methodName = methodKvItems[0];
            result.args = params;
        } else {
            // Old layout: the parts are business, method, sn, then one argument per path segment;
            // here the sn is required, unlike the new layout.
            result.methodName = data[3];
            long sn = -1;
            try {
                sn = Long.parseLong(data[4]);
            } catch (Exception e) {
                log.w(TAG, "illegal sn");
                result.resultCode = ParserResult.RESULT_ILLEGAL;
                return result;
            }
            result.sn = sn;
            String[] args = new String[data.length - 6];
            System.arraycopy(data, 5, args, 0, args.length);
            int count = args.length;
            for (int i = 0; i < count; i++) {
                try {
                    args[i] = URLDecoder.decode(args[i]);
                } catch (IllegalArgumentException e) {
                    log.w(TAG, "illegal args");
                    result.resultCode = ParserResult.RESULT_ILLEGAL;
                    return result;
                }
            }
            result.args = args;
        }
        return result;
    }

    /**
     * Returns false only when the result is not a JsBridgeParserResult, null included; every other
     * path returns true, so the URL counts as consumed even when dispatch fails.
     */
    @Override
    protected boolean onResult(CustomWebView customWebView, ParserResult result) {
        LogInterface log = WebViewManager.getInstance().getClient().mLog;
        if (!(result instanceof JsBridgeParserResult)) {
            return false;
        }
        JsBridgeParserResult parsedResult = (JsBridgeParserResult) result;
        String businessName = parsedResult.businessName;
        String[] args = parsedResult.args;
        boolean oldVer = parsedResult.isOldVersion;
        long sn = parsedResult.sn;
        log.d(TAG, "calling " + parsedResult.businessName + "." + parsedResult.methodName);
        if (pluginEngine == null) {
            log.e(TAG, "onResult error, pluginEngine is null");
            return true;
        }
        ConcurrentHashMap<String, WebViewPlugin> pluginHashMap =  pluginEngine.getPluginMap();
        if (pluginHashMap == null) {
            log.e(TAG, "onResult error, pluginHashMap is null");
            return true;
        }
        WebViewPlugin plugin = null;
        // The engine's map caches plugins by business name; on a miss the static
        // WebViewPluginConfig map gives the plugin class, and an instance of that class already
        // held by the engine is tried before creating one.
        if (pluginHashMap.containsKey(businessName)) {
            plugin = pluginHashMap.get(businessName);
        } else if (WebViewPluginConfig.map.containsKey(businessName)) {
            WebViewPluginConfig.PluginInfo info = WebViewPluginConfig.map.get(businessName);
            Class<? extends WebViewPlugin> pluginClass = info.classType;
            //为单例Plugin
            plugin = pluginEngine.getPluginByClass(pluginClass);
            if (plugin == null) {
                plugin = pluginEngine.createPlugin(info);
            }
            // Caching under this business name lets later calls skip the config lookup.
            if (plugin != null) {
                //插件存入插件列表
                pluginHashMap.put(businessName, plugin);
            }
        }
        if (plugin == null) {
            log.e(TAG, "error business name");
            return true;
        } else {
            // A plugin that reports the request handled ends the call here; otherwise the page
            // gets a 'no such method' reply below.
            boolean isHandledByPlugin = pluginEngine.handleJsRequest(customWebView, plugin, parsedResult);
            if (isHandledByPlugin) {
                return true;
            }
        }
        //商名和方法名都对应的接口未找到，报错
        if (oldVer){
            // Old layout replies only when the page sent a serial number, through
            // window.JsBridge.callback with r set to 1.
            if (sn != -1) {
                if (customWebView == null){
                    log.e(TAG, "onResult error, pluginHashMap is null");
                    return true;
                }
                customWebView.callJs("window.JsBridge&&JsBridge.callback(" + sn + ",{'r':1,'resultCode':'no such method'})");
            }
        } else {
            String callback = null;
            // New layout: the callback name comes from a 'callback' field when the first argument
            // is a JSON object, e.g. {"callback":"cb1"}; if it is absent, optString yields an
            // empty string and the serial number is used as text instead.
            if ((args.length > 0) && (args[0].startsWith("{"))) {
                try {
                    JSONObject data = new JSONObject(args[0]);
                    callback = data.optString("callback");
                } catch (JSONException e) {
                    log.e(TAG, e.getMessage());
                }
            }
            if ((TextUtils.isEmpty(callback)) && (sn != -1)) {
                callback = Long.toString(sn);
            }
            // With neither a callback field nor a serial number, no reply is sent.
            if (!TextUtils.isEmpty(callback)) {
                if (customWebView == null){
                    log.e(TAG, "onResult error, pluginHashMap is null");
                    return true;
                }
                customWebView.callJs(callback, "'no such method'");
            }
        }
        return true;
    }

    @Override
    public void initParser(WebViewPluginEngine pluginEngine) {
        // Must be called before parse; until then onResult logs an error and returns true.
        this.pluginEngine = pluginEngine;
    }
}
