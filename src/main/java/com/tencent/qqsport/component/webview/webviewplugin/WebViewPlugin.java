/*
 * Defines the base class that every WebView plugin extends. It holds shared constants for event
 * ids, navigation targets, parameter keys and result codes, plus do-nothing hooks that a subclass
 * overrides. The plugin engine walks its registered plugins and calls these hooks. A hook that
 * returns false or null lets the engine offer the request or event to the next plugin, so the
 * defaults here mean "not handled". Lifecycle hooks such as onCreate, onAppRuntimeReady,
 * onActivityReady and onDestroy are called by the engine as the page and activity move through
 * their stages.
 */
package com.tencent.qqsport.component.webview.webviewplugin;

import android.content.Intent;
import android.os.Handler;

import com.tencent.qqsport.component.webview.parser.ParserResult;
import com.tencent.qqsport.component.webview.ui.CustomWebView;

import java.util.Map;

/**
 * WebView插件抽象基类
 */
public abstract class WebViewPlugin {
    /**
     * These are the event ids passed as eventId to handleEvent. EVENT_BEFORE_LOAD is the one the
     * engine's handleBeforeLoad sends, with the page URL placed in params.
     */
    public static final int EVENT_LOAD_START = 0;                 // 加载页面开始
    public static final int EVENT_LOAD_FINISH = 1;                // 加载页面结束
    public static final int EVENT_LOAD_ERROR = 2;                 // 加载页面网络发生错误
    public static final int EVENT_LOAD_HTTP_ERROR = 3;            // 加载页面Http发生错误
    public static final int EVENT_DISPATCH_TOUCH_EVENT = 4;       // 触摸事件
    public static final int EVENT_ACTIVITY_RESUME = 5;            // Activity回到前台
    public static final int EVENT_ACTIVITY_PAUSE = 6;             // Activity进入后台
    public static final int EVENT_LOAD_RESOURCE = 7;              // loadUrl开始拦截原生资源
    public static final int EVENT_GO_BACK = 8;                    // 用户点击了返回
    public static final int EVENT_FORWARD = 9;                    // 用户点击了前进
    public static final int EVENT_SWITCH_URL = 10;                // 切换URL
    public static final int EVENT_BEFORE_LOAD = 11;                // 页面开始加载之前
    public static final int EVENT_TITLE_BAR_TOUCH = 12;           // 标题栏点击事件
    public static final int EVENT_MENU_BUTTON_CLICK = 13;         // Menu按钮的点击事件
    public static final int EVENT_LOGIN = 14;                      // 用户登录事件
    public static final int EVENT_LOGOUT = 15;                    // 用户退出事件

    public static final int TARGET_LEFT_VIEW = 1;
    public static final int TARGET_NAV_BACK = 2;
    public static final int TARGET_SYS_BACK = 3;

    /**
     * These are map keys for event params. The engine's handleError stores the error code under
     * the same string as KEY_ERROR_CODE, and handleBeforeLoad reads the URL under the same string
     * as KEY_URL.
     */
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_URL = "url";
    public static final String KEY_TARGET = "target";
    public static final String KEY_REQUEST = "requestData";
    public static final String KEY_RESPONSE = "responseData";
    public static final String KEY_PERFORMANCE = "performanceData";
    public static final String KEY_ERROR_CODE = "errorCode";

    /*错误码标准*/
    public static final int RECODE_SUCCESSED = 0;
    public static final int RECODE_FAILED_PERMISSION_DENIED = 1;
    public static final int RECODE_FAILED_TOKEN_VERIFY_TIME_OUT = 2;
    public static final int RECODE_FAILED_NO_SUCH_METHOD = 3;
    public static final int RECODE_FAILED_PARAMS_ERROR = 4;
    public static final int RECODE_FAILED_FREQUENCY_LIMIT = 5;
    public static final int RECODE_FAILED_NATIVE_ERROR = -100;

    /**
     * Resolved per instance from the runtime class, so each subclass logs under its own simple
     * name without declaring a tag.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * 调用JS
     */
    public void callJs(CustomWebView webView, String methodName) {
        // Skips the call when the view is null or flagged destroyed, so a plugin can call this
        // after teardown without touching the view.
        if (webView != null && !webView.isDestroyed) {
            webView.callJs(methodName);
        }
    }

    /**
     * 调用JS
     */
    public void callJs(CustomWebView webView, String methodName, String... params) {
        if (webView != null && !webView.isDestroyed) {
            webView.callJs(methodName, params);
        }
    }

    protected void onCreate() {
    }

    public void onAppRuntimeReady() {

    }

    public void onActivityReady() {
    }

    /**
     * 插件可以继承此方法，在其中创建view并添加到webView上。
     */
    protected void onWebViewCreated(CustomWebView webView) {

    }

    /**
     * JS请求
     *
     * @return true if it has been processed
     */
    protected boolean handleJsRequest(CustomWebView webView, ParserResult parseResult) {
        // Returning false tells the engine's handleJsRequest that this plugin did not handle the
        // request.
        return false;
    }

    /**
     * JS通过Schema请求
     *
     * @param pluginName ": "之前的插件名称
     */
    protected boolean handleSchemaRequest(CustomWebView webView, String url, String pluginName) {
        return false;
    }

    /**
     * 事件分发
     */
    protected boolean handleEvent(CustomWebView webView, String url, int eventId, Map<String, Object> params) {
        // Returning false lets the engine pass the event on to the next plugin; the first plugin
        // that returns true stops the loop.
        return false;
    }

    /**
     * 事件分发
     */
    protected Object handleEvent(CustomWebView webView, String url, int eventId) {
        // null means not handled; the engine returns the first non-null result it gets from any
        // plugin.
        return null;
    }

    protected void onDestroy(CustomWebView webView) {
    }

    public void onActivityResult(CustomWebView webView, Intent data, int requestCode, int resultCode) {
    }

    protected void onPostPluginAsyncTask() {
    }

    public WebViewPlugin setHandler(Handler handler) {
        // The handler is ignored here; returning this allows chained calls.
        return this;
    }

    public abstract String getBusinessName();

    @Override
    public boolean equals(Object o) {
        // Any two plugins of the same runtime class compare equal whatever their state; a
        // non-plugin falls back to identity comparison.
        if (o instanceof WebViewPlugin) {
            return o.getClass().equals(this.getClass());
        }
        return super.equals(o);
    }
}
