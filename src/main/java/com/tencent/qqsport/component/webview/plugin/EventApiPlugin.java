/*
 * Builds one JSON object from the call's event, data and options parameters and passes it to the
 * bound web view. The reply reports whether it was sent.
 */
package com.tencent.qqsport.component.webview.plugin;

import android.text.TextUtils;

import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jsbridge://event/dispatchEvent?p={"event":…,"data":{…},"options":{…}}#cb: hands the page's event
 * to CustomWebView.dispatchEvent, which echoes it to this page and broadcasts it to the other web
 * views. Answers {"result":true} when sent.
 */
public class EventApiPlugin extends WebViewJSAPIPlugin {
    public EventApiPlugin() {
        super(null);
    }

    @Override
    public String getNameSpace() {
        return "event";
    }

    public String dispatchEvent() {
        CustomWebView webView = mWebview.get();
        boolean sent = false;
        // With no web view, the call answers {"result":false}.
        if (webView != null) {
            try {
                JSONObject json = new JSONObject();
                // event is copied as a raw string; when it is missing, org.json's put with a null
                // value drops the key.
                json.put("event", mParaList.get("event"));
                putObject(json, "data");
                putObject(json, "options");
                sent = webView.dispatchEvent(json);
            } catch (JSONException e) {
                sent = false;
            }
        }
        return JSONUtil.ArrToJSONStr("result", sent);
    }

    /**
     * Absent or empty data and options are left out. Text that is not a JSON object throws, and
     * dispatchEvent then answers false.
     */
    private void putObject(JSONObject json, String key) throws JSONException {
        String value = mParaList.get(key);
        if (!TextUtils.isEmpty(value)) {
            json.put(key, new JSONObject(value));
        }
    }
}
