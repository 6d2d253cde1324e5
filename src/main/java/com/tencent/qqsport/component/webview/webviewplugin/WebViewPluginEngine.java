/*
 * Owns the WebView plugins, keyed by business name, and the JS API parsers, keyed by URL scheme,
 * and routes page events, URL requests and JS calls to them. The constructor fills both maps:
 * plugins come from a common factory and an optional extra list, then parsers come from the
 * default factory and an optional extra factory. Dispatch methods loop over the plugin map, stop
 * at the first plugin that reports the work as handled, and log slow plugins. Lifecycle methods
 * such as onDestroy and onActivityResult reach every plugin. Because the map is a
 * ConcurrentHashMap, plugins do not get their turn in insertion order.
 */
package com.tencent.qqsport.component.webview.webviewplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.interfaces.LogInterface;
import com.tencent.qqsport.component.webview.parser.DefaultJsApiParserFactory;
import com.tencent.qqsport.component.webview.parser.JSBridgeProtocol;
import com.tencent.qqsport.component.webview.parser.JsApiParser;
import com.tencent.qqsport.component.webview.parser.JsApiParserFactory;
import com.tencent.qqsport.component.webview.parser.ParserResult;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.utils.VersionUtils;

import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WebView插件引擎
 */
public class WebViewPluginEngine {
    static final String TAG = "WebViewPluginEngine";

    /**
     * Keyed by getBusinessName(), so a second plugin with the same name replaces the first.
     * ConcurrentHashMap rejects null keys, so a plugin whose business name is null cannot be
     * registered.
     */
    private ConcurrentHashMap<String, WebViewPlugin> pluginHashMap;
    private ConcurrentHashMap<String, JsApiParser> parserHashMap = new ConcurrentHashMap();
    /**
     * Set only by onPluginRuntimeReady(Activity); createPlugin needs it to show its debug toasts.
     */
    Activity activity;
    /**
     * Taken from the manager's client when the engine is built. Field initializers run before the
     * constructor body, so logging inside initPluginList and initPluginParserMap already works.
     */
    LogInterface mLog = WebViewManager.getInstance().getClient().mLog;

    public String dumpPluginList() {
        String ret = "no plugins";
        // Returns the placeholder text when there is nothing to list; otherwise it returns a
        // header followed by one simple class name per line.
        if (pluginHashMap == null || pluginHashMap.size() == 0) {
            mLog.d(TAG, "-->plugin list is empty.");
            return ret;
        }

        StringBuilder sb = new StringBuilder(1024);
        sb.append("plugin list:\n");
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            sb.append(plugin.getClass().getSimpleName() + "\n");
        }
        return sb.toString();
    }

    /**
     * @param parserFactory 正常情况可以忽略，如果用户有自己特有的parser时，可以传入Factory，里面会根据Defalut类型，解析出默认的parser和这里的Parser，生成map，方便之后匹配执行使用
     */
    public WebViewPluginEngine(WebAccelerateHelper.CommonJsPluginFactory jsPluginFactory, List<WebViewPlugin> extraPluginList, JsApiParserFactory parserFactory) {
        // Plugins are set up first, so the plugin map already exists by the time each parser's
        // initParser receives this engine.
        initPluginList(jsPluginFactory, extraPluginList);
        initPluginParserMap(parserFactory);
    }

    private void initPluginParserMap(JsApiParserFactory parserFactory) {
        parserHashMap = new ConcurrentHashMap<>();
        // Default parsers go in first, so an extra parser with the same scheme, added below,
        // replaces the default one.
        List<JsApiParser> parsers = new DefaultJsApiParserFactory().generatePluginParsers();
        if (parsers != null && parsers.size() > 0) {
            for (JsApiParser parser : parsers) {
                // Each parser is bound to this engine before it is stored under its scheme.
                parser.initParser(this);
                parserHashMap.put(parser.getScheme(), parser);
            }
        } else {
            mLog.e(TAG, "generate defaultPluginParser error");
        }

        //将传入的Parser也加入Map，这些都是在常规列表之外，使用Factory提供User使用
        if (parserFactory != null) {
            List<JsApiParser> extraParsers = parserFactory.generatePluginParsers();
            if (extraParsers != null && extraParsers.size() > 0) {
                for (JsApiParser parser : extraParsers) {
                    parser.initParser(this);
                    parserHashMap.put(parser.getScheme(), parser);
                }
            }
        } else {
            mLog.i(TAG, "not extra parserFactory");
        }
    }

    public void insertPlugin(final WebViewPlugin plugin) {
        if (plugin == null) {
            return;
        }
        // Only onCreate runs here; unlike plugins registered in the constructor, an inserted
        // plugin does not get onAppRuntimeReady.
        initPlugin(plugin);
        pluginHashMap.put(plugin.getBusinessName(), plugin);
    }

    private void appendPlugins(final List<WebViewPlugin> plugins) {
        if (plugins == null || plugins.size() == 0) {
            return;
        }
        for (WebViewPlugin plugin : plugins) {
            // Here onCreate runs before onAppRuntimeReady, which is the reverse of the order used
            // in initPluginList.
            initPlugin(plugin);
            plugin.onAppRuntimeReady();
            pluginHashMap.put(plugin.getBusinessName(), plugin);
        }
    }

    public WebViewPlugin createPlugin(WebViewPluginConfig.PluginInfo info) {
        WebViewPlugin plugin = null;
        try {
            long ts = System.currentTimeMillis();
            // Needs a no-argument constructor. The new plugin gets onCreate but is not added to
            // the plugin map, so registering it is left to the caller.
            plugin = (WebViewPlugin) getDeclaredConstructor(info.classType).newInstance();
            initPlugin(plugin);
            long cost = System.currentTimeMillis() - ts;
            // In debug builds, a creation slower than 50 ms raises a toast: 80 ms shows one, 40 ms
            // does not.
            if (WebViewManager.getInstance().getClient().mAppSetting.isDebugVersion() && cost > 50) {
                String msg = "Plugin [" + info.classType.getSimpleName() + "] create takes too long: " + cost + "ms";
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure in construction or onCreate yields null instead of propagating, so
            // callers must check the result.
            plugin = null;
            mLog.e(TAG, "cannot create plugin " + info.classType.getSimpleName() + " : " + e.toString());
            if (WebViewManager.getInstance().getClient().mAppSetting.isDebugVersion()) {
                mLog.d(TAG, e.getMessage());
                Toast.makeText(activity.getApplicationContext(), String.format("create [%1$s] plugin error: %2$s", info.classType.getSimpleName(), e.getMessage()), Toast.LENGTH_LONG).show();
            }
        }
        return plugin;
    }

    private void initPlugin(WebViewPlugin plugin) {
        plugin.onCreate();
    }

    /**
     * With no args, this looks for the zero-parameter constructor. When VersionUtils.isHoneycomb()
     * is false, it scans getDeclaredConstructors(), which includes non-public ones; otherwise
     * getConstructor() finds public ones only. Either path throws NoSuchMethodException when
     * nothing matches.
     */
    private static Constructor<?> getDeclaredConstructor(Class<?> clazz, Class... args) throws NoSuchMethodException {
        if (!VersionUtils.isHoneycomb()) {
            Constructor<?>[] constructors = clazz.getDeclaredConstructors();
            int length = constructors.length;
            for (int i = 0; i < length; i++) {
                Constructor<?> c = constructors[i];
                if (isParameterTypesMatch(args, c.getParameterTypes())) {
                    return c;
                }
            }
            throw new NoSuchMethodException();
        } else {
            return clazz.getConstructor(args);
        }
    }

    private static boolean isParameterTypesMatch(Class<?>[] p1, Class<?>[] p2) {
        // Compares class identity position by position and requires equal lengths: (String) does
        // not match (Object), while two empty lists do match.
        if (p1.length == p2.length) {
            for (int i = 0, length = p1.length; i < length; i++) {
                if (p1[i] != p2[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 参考IOS，Android 原生以及JSBridge，实现拦截URL请求并在原生中处理
     */
    public boolean handleRequest(CustomWebView webView, String url) {
        if (TextUtils.isEmpty(url) || webView == null) {
            return false;
        }
        int i = url.indexOf(":");
        String pluginName = "";
        if (i > 0) {
            pluginName = url.substring(0, i);
        }

        try {
            // A decoding failure is only logged, and the raw URL is then used for parsing and
            // dispatch. URLDecoder also turns '+' into a space.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Throwable e) {
            SLog.e(TAG, "Exception " + e.getMessage());
        }

        // Parsed up front but used only for the callback id in the fallback below.
        JSBridgeProtocol protocol = new JSBridgeProtocol();
        protocol.parse(url);
        // The first plugin whose handleSchemaRequest returns true ends the search. A handled call
        // is logged if it takes over 500 ms, a declined one over 50 ms.
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            long ts = System.currentTimeMillis();
            if (plugin != null && plugin.handleSchemaRequest(webView, url, pluginName)) {
                long cost = System.currentTimeMillis() - ts;
                if (cost > 500) {
                    mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] handleRequest too long: " + cost + "ms");
                }
                return true;
            }
            long cost = System.currentTimeMillis() - ts;
            if (cost > 50) {
                mLog.d(TAG, "plugin [" + (plugin == null ? "" : plugin.getClass().getSimpleName()) + "] ignore handleRequest too long: " + cost + "ms");
            }
        }

        // When no plugin took a jsbridge URL, the page's callback is called with code -1 and a
        // message saying the interface does not exist. The method still returns false.
        if (pluginName.equalsIgnoreCase("jsbridge")) {
            String response = JSONUtil.ArrToJSONStr(new Object[]{"code", -1, "msg", "接口不存在", "data", ""});
            webView.callJs(protocol.getCallbackId() + "(" + (response == null ? "" : response) + ")");
            SLog.d(TAG, protocol.getCallbackId() + "(" + (response == null ? "" : response) + ")");
        }
        return false;
    }

    public boolean handleEvent(CustomWebView webView, String url, int eventId, Map<String, Object> params) {
        // Without a plugin map, nothing can handle the event.
        if (pluginHashMap == null) {
            return false;
        }
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            if (plugin != null) {
                long ts = System.currentTimeMillis();
                if (plugin.handleEvent(webView, url, eventId, params)) {
                    long cost = System.currentTimeMillis() - ts;
                    if (cost > 500) {
                        mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] handleEvent too long: " + cost + "ms");
                    }
                    return true;
                }
                long cost = System.currentTimeMillis() - ts;
                if (cost > 50) {
                    mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] ignore handleEvent too long: " + cost + "ms");
                }
            }
        }
        return false;
    }

    public Object handleEvent(CustomWebView webView, String url, int eventId) {
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            if (plugin == null) {
                continue;
            }
            long ts = System.currentTimeMillis();
            // A non-null result counts as handled and is returned unchanged; if every plugin
            // returns null, so does this method.
            Object res = plugin.handleEvent(webView, url, eventId);
            if (res != null) {
                long cost = System.currentTimeMillis() - ts;
                if (cost > 500) {
                    mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] handleEvent too long: " + cost + "ms");
                }
                return res;
            } else {
                long cost = System.currentTimeMillis() - ts;
                if (cost > 50) {
                    mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] ignore handleEvent too long: " + cost + "ms");
                }
            }
        }
        return null;
    }

    public boolean handleError(CustomWebView webView, String url, int eventId, int errorCode) {
        // Each call builds one fresh map holding the code under "errorCode". The same map object
        // goes to every plugin in turn, so a change made by one plugin is seen by the next.
        Map<String, Object> params = new HashMap<>();
        params.put("errorCode", errorCode);
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            if (plugin == null) {
                continue;
            }
            long ts = System.currentTimeMillis();
            if (plugin.handleEvent(webView, url, eventId, params)) {
                long cost = System.currentTimeMillis() - ts;
                if (cost > 500) {
                    mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] handleError too long: " + cost + "ms");
                }
                return true;
            }
            long cost = System.currentTimeMillis() - ts;
            if (cost > 50) {
                mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] handleError too long: " + cost + "ms");
            }
        }
        return false;
    }

    public boolean handleBeforeLoad(CustomWebView webView, Map<String, Object> params) {
        if (pluginHashMap == null) {
            return false;
        }
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            // The URL comes from params["url"]. When the plugin is null, or the URL is missing or
            // not a String, that plugin is skipped, so params without a String URL make the method
            // return false.
            Object url = plugin == null ? null : params.get("url");
            if (url instanceof String) {
                long ts = System.currentTimeMillis();
                if (plugin.handleEvent(webView, (String) url, WebViewPlugin.EVENT_BEFORE_LOAD, params)) {
                    long cost = System.currentTimeMillis() - ts;
                    if (cost > 500) {
                        mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] handleBeforeLoad too long: " + cost + "ms");
                    }
                    return true;
                }
                long cost = System.currentTimeMillis() - ts;
                if (cost > 500) {
                    mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] handleBeforeLoad too long: " + cost + "ms");
                }
            }
        }
        return false;
    }

    public WebViewPlugin getPluginByClass(Class c) {
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            // Requires an exact class match, so an instance of a subclass does not match its
            // parent class.
            if (plugin.getClass() == c) {
                return plugin;
            }
        }
        return null;
    }

    public WebViewPlugin getPluginByBusinessName(String businessName) {
        // ConcurrentHashMap.get throws NullPointerException for a null name.
        return pluginHashMap.get(businessName);
    }

    public ConcurrentHashMap<String, WebViewPlugin> getPluginMap() {
        // Returns the live map, not a copy, so changes made through it change what dispatch sees.
        return pluginHashMap;
    }

    public void onPluginRuntimeReady(Activity activity, List<WebViewPlugin> plugins) {
    }

    public void onPluginRuntimeReady(Activity activity) {
        // The first activity is kept. Later calls do not replace it, but they still call
        // onActivityReady on every plugin again.
        if (this.activity == null) {
            this.activity = activity;
        }
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            plugin.onActivityReady();
        }
    }

    public void onDestroy(CustomWebView webView) {
        if (pluginHashMap != null) {
            for (WebViewPlugin plugin : pluginHashMap.values()) {
                long ts = System.currentTimeMillis();
                // Each onDestroy is wrapped so that one failing plugin does not stop the rest.
                // Slow plugins are logged if they take over 1000 ms.
                try {
                    plugin.onDestroy(webView);
                } catch (Exception e) {
                    mLog.e(TAG, e.getMessage());
                }
                long cost = System.currentTimeMillis() - ts;
                if (cost > 1000) {
                    mLog.d(TAG, "plugin [" + plugin.getClass().getSimpleName() + "] onDestroy too long: " + cost + "ms");
                }
            }
        }
    }

    public void onActivityResult(CustomWebView webView, int requestCode, int resultCode, Intent data) {
        if (pluginHashMap != null) {
            for (WebViewPlugin plugin : pluginHashMap.values()) {
                // The argument order differs from this method's, with data passed before the
                // codes. Every plugin gets the result; the loop never stops at a first handler.
                plugin.onActivityResult(webView, data, requestCode, resultCode);
            }
        }
    }

    /**
     * @param targetPlugin JS指定的target老插件,或新插件
     */
    public boolean handleJsRequest(CustomWebView vebView, WebViewPlugin targetPlugin, ParserResult result) {
        // Goes straight to the given plugin instead of searching the map, so targetPlugin must be
        // non-null. An exception from the plugin is logged and reported as false.
        try {
            long ts = System.currentTimeMillis();
            if (targetPlugin.handleJsRequest(vebView, result)) {
                long cost = System.currentTimeMillis() - ts;
                if (cost > 500) {
                    mLog.d(TAG, "plugin [" + targetPlugin.getClass().getSimpleName() + "] handleJs too long: " + cost + "ms");
                }
                return true;
            }
            long cost = System.currentTimeMillis() - ts;
            if (cost > 50) {
                mLog.d(TAG, "plugin [" + targetPlugin.getClass().getSimpleName() + "] ignore handleJs too long: " + cost + "ms");
            }
        } catch (Exception t) {
            mLog.e(TAG, "Exception in " + targetPlugin.getClass().getSimpleName() + " : " + t.getMessage());
        }
        return false;
    }

    /**
     * 判断scheme是否被映射
     */
    public boolean judgeSchemeAvailable(CustomWebView webView, String url) {
        boolean judge = false;
        if (webView == null || TextUtils.isEmpty(url)) {
            mLog.e(TAG, "judgeSchemeAvailable error, webview or url null");
            return judge;
        }
        String scheme = parseScheme(url);
        judge = parserHashMap.get(scheme) != null;
        return judge;
    }

    public void onWebViewCreate(CustomWebView webView) {
        if (webView == null || pluginHashMap == null || pluginHashMap.size() <= 0) {
            return;
        }
        // Gives every plugin the new view so it can attach its own views; skipped when the view is
        // null or no plugin exists.
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            plugin.onWebViewCreated(webView);
        }
    }

    private void initPluginList(WebAccelerateHelper.CommonJsPluginFactory jsPluginFactory, List<WebViewPlugin> extraPluginList) {
        if (pluginHashMap == null) {
            pluginHashMap = new ConcurrentHashMap<>();
        }

        // A missing factory is replaced by a default one, so the common plugin list is always
        // requested.
        if (jsPluginFactory == null) {
            jsPluginFactory = new WebAccelerateHelper.CommonJsPluginFactory();
        }

        //添加原始插件列表plugin
        List<WebViewPlugin> jsPluginList = jsPluginFactory.getCommonJsPlugin();
        if (jsPluginList != null && jsPluginList.size() > 0) {
            for (WebViewPlugin plugin : jsPluginList) {
                if (pluginHashMap == null) {
                    pluginHashMap = new ConcurrentHashMap<>();
                }
                pluginHashMap.put(plugin.getBusinessName(), plugin);
            }
        }

        //添加额外的，外部传递的Plugin
        if (extraPluginList != null && extraPluginList.size() > 0) {
            // Extra plugins go in after the common ones, so an extra plugin with the same business
            // name replaces the common one.
            for (WebViewPlugin plugin : extraPluginList) {
                pluginHashMap.put(plugin.getBusinessName(), plugin);
            }
        }

        // After both lists are merged, each registered plugin gets onAppRuntimeReady and then
        // onCreate, once. A plugin that was replaced gets neither call.
        for (WebViewPlugin plugin : pluginHashMap.values()) {
            plugin.onAppRuntimeReady();
            plugin.onCreate();
        }
    }

    public static String parseScheme(String url) {
        String scheme = "";
        if (TextUtils.isEmpty(url)) {
            return scheme;
        }
        int index = url.indexOf("://");
        if (index > 0 && index < url.length()) {
            scheme = url.substring(0, index);
        }
        return scheme;
    }

}
