/*
 * Routes Weex JS calls to native plugin methods. requestJsBridge hands the URI to
 * handleWeexRequest, which URL-decodes it and parses it with JSBridgeProtocol into a namespace, a
 * method and parameters. getPlugin picks a plugin by namespace suffix, and the method is called by
 * reflection. Its result comes back as a string, or as an error text for an unknown namespace or
 * method. Each call builds a new plugin and stores it in mWebViewJSAPIPlugin together with the JS
 * callback and the parsed protocol.
 */
package com.tencent.qqsport.extendweex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.parser.JSBridgeProtocol;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;
import com.tencent.qqsport.component.utils.INetEventHandler;
import com.tencent.qqsport.webview.DevicePlugin;
import com.tencent.qqsport.webview.LogPlugin;
import com.tencent.qqsport.webview.UIPlugin;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class JsApiModule extends WXModule {
    public static final String TAG = "JsApiModule";
    public WebViewJSAPIPlugin mWebViewJSAPIPlugin;

    private INetEventHandler mNetEventHandler;

    public JsApiModule() {
    }

    @JSMethod(uiThread = false)
    public void requestJsBridge(String paramsUri, JSCallback jsCallback) {
        String result = handleWeexRequest(paramsUri, jsCallback);
        // A URI that contains "showDialog" anywhere gets no immediate reply here; the callback was
        // already handed to the plugin through mWeexJscallBack.
        if (!paramsUri.contains("showDialog")) {
            jsCallback.invoke(result);
        }

    }

    public String handleWeexRequest(String paramsUri, JSCallback callback) {
        try {
            // If decoding fails, the error is logged and the undecoded string is parsed instead.
            paramsUri = URLDecoder.decode(paramsUri, "utf-8");
        } catch (Throwable e) {
            SLog.e(TAG,"Exception "+e.getMessage());
        }
        JSBridgeProtocol proto = new JSBridgeProtocol();
        proto.parse(paramsUri);
        String nameSpace = proto.getNameSpace();
        // getPlugin builds a new plugin on every call, so no plugin state carries over between
        // requests.
        mWebViewJSAPIPlugin = getPlugin(nameSpace);
        if (mWebViewJSAPIPlugin != null) {
            mWebViewJSAPIPlugin.mWeexJscallBack = callback;
            // The lookup matches namespace and method name; the parameter count is not compared.
            Method meth = mWebViewJSAPIPlugin.getMethod(nameSpace, proto.getMethod(), proto.getParaList().size());
            final String result;
            Object object;
            Class returnType;
            final HashMap map = proto.getParaList();
            if (meth != null) {
                mWebViewJSAPIPlugin.mProto = proto;
                mWebViewJSAPIPlugin.mParaList = mWebViewJSAPIPlugin.mProto.getParaList();
                object = null;
                try {
                    final ArrayList<Object> params = new ArrayList<>();
                    // The TreeSet sorts the keys, so arguments follow key order: keys "b" and "a"
                    // give [value of a, value of b]. All keys must be comparable with one another.
                    final TreeSet<Object> keys = new TreeSet<>();
                    keys.addAll(map.keySet());
                    for (Object obj : keys) {
                        params.add(map.get(obj));
                    }
                    // Methods that read mParaList take no parameters and are invoked without them.
                    object = meth.getParameterTypes().length == params.size()
                            ? meth.invoke(mWebViewJSAPIPlugin, params.toArray()) : meth.invoke(mWebViewJSAPIPlugin);
                } catch (Throwable e) {
                    // A failed invocation leaves object null, so a non-void method then answers
                    // "".
                    SLog.e(TAG, e, "handleSchemaRequest failed");
                }

                returnType = meth.getReturnType();
                // A void method answers "" even when its invocation threw.
                if (returnType == void.class || returnType == Void.class) {
                    return "";
                }
                if (object == null) {
                    result = "";
                } else {
                    result = object.toString();
                }
                return result;
            } else {
                return "method not found";
            }
        } else {
            return "wrong namespace";
        }
    }


    public WebViewJSAPIPlugin getPlugin(String namespace) {
        WebViewJSAPIPlugin ret;
        // Matching is by suffix, so "x.ui" and "ui" both pick UIPlugin. Any other namespace gives
        // null, which becomes "wrong namespace".
        if (namespace.endsWith("debug")) {
            ret = new LogPlugin(null);
        } else if (namespace.endsWith("ui")) {
            ret = new UIPlugin(null);
        } else if (namespace.endsWith("qbizApi")) {
            ret = new DevicePlugin(null);
        } else {
            ret = null;
        }
        return ret;
    }
}
