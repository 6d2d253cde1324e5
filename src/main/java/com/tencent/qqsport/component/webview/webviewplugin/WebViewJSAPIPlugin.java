/*
 * Base for JS bridge plugins that serve jsbridge-scheme URLs through reflection.
 * handleSchemaRequest decodes the URL, parses it with JSBridgeProtocol and checks the namespace
 * against the subclass's getNameSpace. It then finds a declared method by name and invokes it with
 * the URL parameters. A non-null return value goes back to the page through callJs, and an unknown
 * method gets a code -1 reply. The last matched protocol and its parameters stay in mProto and
 * mParaList for the invoked method to read.
 */
package com.tencent.qqsport.component.webview.webviewplugin;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.parser.JSBridgeProtocol;
import com.tencent.qqsport.component.webview.ui.CustomWebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public abstract class WebViewJSAPIPlugin extends WebViewPlugin {
    private static final String TAG = "WebViewJSAPIPlugin";
    private static final String SCHEMA = "jsbridge";
    private static final String BUSINESS = "JSAPI";
    public static final String CALLBACK_ID = "~CALL_BACK_ID";

    /**
     * Held weakly, so getContext returns null once the view has been collected.
     */
    public WeakReference<CustomWebView> mWebview;
    public JSBridgeProtocol mProto;
    public HashMap<String, String> mParaList = new HashMap<String, String>();
    public JSCallback mWeexJscallBack;
    public WebViewJSAPIPlugin(CustomWebView webView) {
        mWebview = new WeakReference<CustomWebView>(webView);
    }

    public String getCurrentCallbackId() {
        return (mProto == null) ? null : mProto.getCallbackId();
    }

    public WeakReference<CustomWebView> getWebview() {
        return mWebview;
    }

    public Context getContext() {
        return mWebview.get() == null ? null : mWebview.get().getContext();
    }

    @Override
    public String getBusinessName() {
        // A subclass named Foo reports "JSAPIFoo".
        return BUSINESS + getClass().getSimpleName();
    }

    @Override
    protected boolean handleSchemaRequest(CustomWebView webView, String url, String sourceSchemer) {
        // Returns false without parsing for any other scheme, an empty url or a null view.
        if (sourceSchemer == null || !sourceSchemer.equals(SCHEMA) || TextUtils.isEmpty(url) || webView == null) {
            return false;
        }
        try {
            // If decoding fails, the error is logged and the raw url is parsed as is.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Throwable ex) {
            SLog.e(TAG, "Exception " + ex.getMessage());
        }
        JSBridgeProtocol proto = new JSBridgeProtocol();
        proto.parse(url);
        String ns = proto.getNameSpace();
        if (!ns.equals(getNameSpace())) {
            return false;
        }
        String functionName = proto.getMethod();
        Method method = getMethod(ns, functionName, proto.getParaList().size());
        HashMap<String, String> paraList = proto.getParaList();
        Object result = null;

        if (method != null) {
            // Stored before invocation so the invoked method can read getCurrentCallbackId and
            // mParaList for this call.
            mProto = proto;
            mParaList = mProto.getParaList();
            SLog.d(TAG, "handleSchemaRequest found method match " + proto.getMethod());
            if (mWebview.get() == null) {
                mWebview = new WeakReference<CustomWebView>(webView);
            }
            try {
                ArrayList<Object> args = new ArrayList<Object>();
                // Values are passed in key order sorted as strings. For example, keys "b", "a",
                // "10", "2" give the values of "10", "2", "a", "b".
                TreeSet<String> keys = new TreeSet<String>();
                keys.addAll(paraList.keySet());
                for (String key : keys) {
                    args.add(paraList.get(key));
                }
                // If the parameter count matches, all values are passed. Otherwise the method is
                // called with none, which fails inside reflection for methods that need parameters
                // and returns false through the catch.
                result = method.getParameterTypes().length == args.size() ? method.invoke(this, args.toArray()) : method.invoke(this);
            } catch (Throwable ex) {
                SLog.e(TAG, ex, new Object[]{"handleSchemaRequest failed"});
                return false;
            }
        } else {
            callbackNotFound(webView, proto.getCallbackId());
            SLog.e(TAG, "handleSchemaRequest not found method match " + url);
            return false;
        }

        Class<?> type = method.getReturnType();
        // A void method counts as success and sends no reply to the page.
        if (type == void.class || type == Void.class) {
            SLog.d(TAG, "handleSchemaRequest success");
            return true;
        }
        if (result != null) {
            SLog.d(TAG, "handleSchemaRequest success result=" + result.toString());
            // Without a callback function name, the reply goes through the callback id. Otherwise
            // it goes through the older named callback function.
            if("".equals(proto.getCallbackFun()) || proto.getCallbackFun() == null) {//新调用方式method
                callbackSuccessForId(webView, proto.getCallbackId(), result.toString());
            } else {//旧调用方式callback
                callback(webView, proto.getCallbackFun(), result.toString());
            }
            return true;
        }
        // A non-void method that returned null sends no reply and reports false.
        return false;
    }

    /**
     * Searches only the concrete class's own declared methods by name, so inherited methods are
     * not found. With overloads, whichever getDeclaredMethods lists first is returned.
     */
    public Method getMethod(String namespace, String methodName, int paraCount) {
        Method[] list;
        String ns = getNameSpace();
        if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(ns) || !ns.equals(namespace)) {
            return null;
        }
        list = this.getClass().getDeclaredMethods();
        for (Method m : list) {
            if (m == null) {
                continue;
            }

            if (m.getName().equals(methodName)) {
                return m;

            }
        }
        return null;
    }

    /**
     * A null value becomes an empty string. Nothing is sent when the view or the function name is
     * null.
     */
    public void callback(CustomWebView webView, String funName, String value) {
        if (value == null) {
            value = "";
        }
        if (webView == null || funName == null) {
            return;
        }
        SLog.d(TAG, "callback script " + funName + "(" + value + ")");
        webView.callJs(funName, value.toString());
    }

    /**
     * 按回调 id 回调结果
     */
    public void callbackSuccessForId(CustomWebView webView, String cid, String result) {
        SLog.d(TAG, "callbackSuccessForId cid " + cid + "(" + result + ")");
        callback(webView, cid, result);
    }

    /**
     * 接口不存在时的统一回调
     */
    public void callbackNotFound(CustomWebView webView, String funName) {
        // Replies with JSON holding code -1, a message that the interface does not exist, and
        // empty data.
        if (webView != null) {
            callback(webView, funName, JSONUtil.ArrToJSONStr(new Object[]{"code", -1, "msg", "接口不存在", "data", ""}));
        }
    }

    public abstract String getNameSpace();

}
