/*
 * Extends the SDK WebView with load interception, cross-page JavaScript events, overscroll
 * tracking and a deferred native teardown. loadUrl, loadUrlOriginal, loadData and
 * loadDataWithBaseURL offer the URL to the plugin engine before reaching the base class, and
 * loadUrl and loadUrlOriginal also prime cookies through WebAccelerateHelper. dispatchEvent sends
 * an app-wide broadcast that each live instance's receiver filters by sender mark and host before
 * handing it to dispatchJsEvent, which runs the script through callJs on the main thread. Touch
 * and scroll callbacks arrive through the WebViewCallbackClient interface, where a GestureDetector
 * and the overScroll/overScrolling flags decide when overScrollHandler stretches or springs back.
 * destroy() marks the view dead and unregisters the receiver, leaving the native destroy to a task
 * posted with a one-second delay.
 */
package com.tencent.qqsport.component.webview.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.interfaces.LogInterface;
import com.tencent.qqsport.component.webview.sonic.SonicSessionClientImpl;
import com.tencent.qqsport.component.webview.tracer.WebViewTracer;
import com.tencent.qqsport.component.webview.utils.Util;
import com.tencent.qqsport.component.webview.webviewplugin.WebAccelerateHelper;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomWebView extends com.tencent.smtt.sdk.WebView implements WebViewCallbackClient {
    public static final String TAG = CustomWebView.class.getSimpleName();

    /**
     * Static counter shared by every instance; init appends its next value to the current time to
     * build a per-instance id such as "<millis>_3", so two views created in the same millisecond
     * still get different ids.
     */
    private static AtomicInteger number = new AtomicInteger(0);
    public static final String TAG_WEB_VIEW_CHECK = "WEB_VIEW_CHECK";
    public static final String TAG_WEB_VIEW_LOAD = "webViewLoad";
    /**
     * Static, so it is shared by all instances: addContextLog skips a message equal to the last
     * one it accepted, whichever view logged it.
     */
    private static String sLastContextLog = null;
    public static final String ACTION_WEBVIEW_DISPATCH_EVENT = "com.tencent.qqsport.action.ACTION_WEBVIEW_DISPATCH_EVENT";
    /**
     * Filled lazily by uniqueMark and then kept; outgoing broadcasts carry it so this instance's
     * own receiver can recognise and skip them.
     */
    private String mUniqueMark = "";

    /**
     * The wrapper calls window[cb] with the remaining array items only if that global exists.
     * callJs(fun, params) swaps "((0))" for the quoted name from Util.toJsString and "((1))" for
     * the comma-joined raw arguments, so callJs("onDone", "1", "'a'") ends up calling
     * window.onDone(1, 'a').
     */
    public static final String CALL_JS_DEFAULT_TPL = "(function(cb) {window[cb] && window[cb].apply(window, [].slice.call(arguments, 1));}).apply(window, [((0)), ((1))])";
    public static final String CALLBACK_NAME_HOLDER = "((0))";
    public static final String CALLBACK_PARAM_HOLDER = "((1))";
    // 可以覆盖
    public static String sCallJsTpl = null;

    /**
     * Starts true until onResume runs; onPause and onResume set it before calling the base class,
     * and isResume returns its negation.
     */
    public boolean isPaused = true;
    /**
     * Set by destroy() and never cleared; once set, loadUrl, loadUrlOriginal and callJs (including
     * runs already posted) do nothing.
     */
    public boolean isDestroyed = false;
    /**
     * Decides who schedules the native destroy: destroy() schedules it itself only while this is
     * false, otherwise onDetachedFromWindow does once isDestroyed is set.
     */
    private boolean attachedToWindow = false;

    /**
     * Consumed by the first call to any of the four load methods, which then run their one-time
     * plugin and cookie handling; reset() sets it back and isNeedLoadUrl reports it.
     */
    private boolean isFirstLoad = true;

    public boolean visibility = false;

    public String onCloseHandler = "";
    public String jsCallback = "";

    protected Intent mIntent = null;
    protected WebViewPluginEngine mPluginEngine;
    protected SonicSessionClientImpl sonicSessionClient;
    protected LogInterface log = null;
    /**
     * Self reference set in init and nulled by destroy(); the receiver checks it so broadcasts
     * that arrive after destroy are ignored.
     */
    private CustomWebView mWebView;
    private String id = "";

    /**
     * Only read by isFirstLoad(); no code here writes it after initialisation.
     */
    public boolean mPerfFirstLoadTag = true;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * webView 对应Intent
     *
     * @param mLocalIntent
     */
    public void setIntent(Intent mLocalIntent) {
        this.mIntent = mLocalIntent;
    }

    /**
     * Removes the JavaScript interfaces registered under these three names so page scripts cannot
     * call objects exposed under them; init runs this before any page can load.
     */
    private void dealJavascriptLeak() {
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    @SuppressLint("InlinedApi")
    private void init() {
        id = System.currentTimeMillis() + "_" + number.incrementAndGet();
        mWebView = this;
        // The shared log comes from WebViewManager's client, which must already be set up before
        // any instance is built, because the load, destroy and callJs paths call log without a
        // null check.
        log = WebViewManager.getInstance().getClient().mLog;
        dealJavascriptLeak();
        mGesture = new GestureDetector(getContext(), mOnGesture);
        // Registering this view as its own callback client routes the View-taking touch and scroll
        // overrides further down through this class.
        setWebViewCallbackClient(this);
        this.setFadingEdgeLength(0);
        // The context must be an Activity: any other Context type throws ClassCastException here,
        // and destroy(), the receiver and dispatchEvent make the same cast.
        Activity activity = (Activity) getContext();
        if (activity != null && !activity.isFinishing()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_WEBVIEW_DISPATCH_EVENT);
            // The receiver is registered with the permission from getPushNotifyPermissionName, so
            // only senders holding it are delivered; mIsRegisteredReceiver tells destroy() whether
            // there is anything to unregister.
            activity.registerReceiver(receiver, intentFilter, getPushNotifyPermissionName(activity), null);
            mIsRegisteredReceiver = true;
        }
    }

    /**
     * 设置Web插件引擎
     *
     * @param pluginManger 插件
     */
    public void setPluginEngine(WebViewPluginEngine pluginManger) {
        // The identity check stops onWebViewCreate from running twice for the same engine; a new
        // engine must be non-null because onWebViewCreate is called on it right away.
        if (pluginManger != mPluginEngine) {
            mPluginEngine = pluginManger;
            mPluginEngine.onWebViewCreate(this);
        }
    }

    public String getWebId() {
        return this.id;
    }

    /**
     * 设置Sonic客户端
     *
     * @param sonicClient Sonic客户端
     */
    public void setSonicSessionClient(SonicSessionClientImpl sonicClient) {
        sonicSessionClient = sonicClient;
    }

    /**
     * Web页面启动追踪器
     */
    private WebViewTracer mTracer;

    public void setTracer(WebViewTracer tracer) {
        // The tracer can be set only once; later calls and null arguments are ignored, and
        // getTraceTime returns 0 while none is set.
        if (mTracer == null && tracer != null) {
            mTracer = tracer;
        }
    }

    public long getTraceTime(String tag) {
        if (mTracer != null) {
            return mTracer.fetchTraceTime(tag);
        }
        return 0;
    }

    public void trace(String tag, long time) {
        if (mTracer != null) {
            mTracer.trace(tag, time);
        }
    }

    public SonicSessionClientImpl getSonicSessionClient() {
        return sonicSessionClient;
    }

    public WebViewPluginEngine getPluginEngine() {
        return mPluginEngine;
    }

    @Override
    public void loadUrl(String url) {
        // Steps: a cookie check on the first load or when the target differs from the current URL,
        // a context-log entry, then the load itself. A Sonic session that matches the URL and
        // reports ready takes the load; otherwise the plugin engine's handleRequest may consume
        // it; otherwise the base class loads it.
        if (!isDestroyed) {
            if (isFirstLoad) {
                isFirstLoad = false;
                checkCookie(url);
            } else {
                // When getUrl() is null the cookie check is skipped, so only a later call that
                // changes an existing URL triggers it.
                if (mWebView.getUrl() != null && !mWebView.getUrl().equals(url)) {
                    checkCookie(url);
                }
            }
            // Only URLs starting with "http" (which also covers https) or "data:" reach the
            // context log, and only in their Util.filterKeyForLog form.
            if (url != null && (url.startsWith("http") || url.startsWith("data:"))) {
                addContextLog(Util.filterKeyForLog(url));
            }
            log.d(TAG_WEB_VIEW_CHECK, "CustomWebView loadUrl url:" + Util.filterKeyForLog(url));
            // onClientReady is only reached when the session matches the URL, because of the &&
            // short-circuit; when both hold, the base loadUrl is not called from here.
            if (sonicSessionClient != null && sonicSessionClient.getSession().isMatchCurrentUrl(url) && sonicSessionClient.getSession().onClientReady()) {
                log.d("SonicImpl_CustomWebView", "loadUrl intercept by sonic client.");
            } else if (mPluginEngine == null) {
                super.loadUrl(url);
            } else {
                if (mPluginEngine.handleRequest(this, url)) {
                    log.d(TAG, "handleRequest");
                } else {
                    super.loadUrl(url);
                }
            }
        }
    }

    /**
     * handleBeforeLoad may rewrite the "url" entry in param, and that rewritten value is what gets
     * its cookies checked; a true result skips the check. loadUrl still goes on to load the URL it
     * was given in either case.
     */
    private void checkCookie(String url) {
        String loadUrl;
        Map<String, Object> param = new HashMap<>();
        param.put(KEY_URL, url);
        if (!(mPluginEngine != null && mPluginEngine.handleBeforeLoad(this, param))) {
            loadUrl = (String) param.get(KEY_URL);
            WebAccelerateHelper.getInstance().checkCookie(loadUrl);
        }
    }

    /**
     * Loads without the Sonic and handleRequest steps of loadUrl. Only the first call offers the
     * URL to handleBeforeLoad, where true cancels the load and a rewritten "url" entry replaces
     * the URL before cookies are checked; later calls go straight to the base class.
     */
    public void loadUrlOriginal(String url) {
        if (!isDestroyed) {
            String ourl = url;
            if (isFirstLoad) {
                isFirstLoad = false;
                Map<String, Object> param = new HashMap<String, Object>();
                param.put(KEY_URL, url);
                if (mPluginEngine != null && mPluginEngine.handleBeforeLoad(this, param)) {
                    return;
                }
                ourl = (String) param.get("url");
                // 初始化Cookie
                WebAccelerateHelper.getInstance().checkCookie(ourl);
            }
            super.loadUrl(ourl);
        }
    }

    @Override
    public void loadData(final String url, final String mimeType, final String encoding) {
        // The first argument is offered to handleBeforeLoad under the url key on the first load
        // only, where it can be replaced or the whole call cancelled.
        String fUrl = url;
        if (isFirstLoad) {
            isFirstLoad = false;
            Map<String, Object> param = new HashMap<String, Object>();
            param.put(KEY_URL, url);
            if (mPluginEngine != null && mPluginEngine.handleBeforeLoad(this, param)) {
                return;
            }
            fUrl = (String) param.get(KEY_URL);
        }
        super.loadData(fUrl, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, final String data, final String mimeType,
                                    final String encoding, final String historyUrl) {
        // On the first load baseUrl goes to handleBeforeLoad, which can swap it through the url
        // entry; data, mimeType, encoding and historyUrl are passed through unchanged.
        String fbaseUrl = baseUrl;
        if (isFirstLoad) {
            isFirstLoad = false;
            Map<String, Object> param = new HashMap<String, Object>();
            param.put(KEY_URL, baseUrl);
            if (mPluginEngine != null && mPluginEngine.handleBeforeLoad(this, param)) {
                // 插件拦截
                return;
            }
            fbaseUrl = (String) param.get(KEY_URL);
        }
        super.loadDataWithBaseURL(fbaseUrl, data, mimeType, encoding, historyUrl);
    }

    public static void addContextLog(String msg) {
        // The duplicate check compares the full message, because sLastContextLog is stored before
        // truncation.
        if (msg == null || msg.equals(sLastContextLog)) {
            return;
        }
        long start = System.currentTimeMillis();
        sLastContextLog = msg;
        // Messages are capped at 512 characters, so a 600-character URL is logged as its first 512
        // characters plus the caller frame.
        if (msg.length() > 512) {
            msg = msg.substring(0, 512);
        }
        Throwable t = new Throwable();
        // Frame 0 is this method and frame 1 its direct caller, so strs[2] is the caller's caller;
        // for a URL from loadUrl, that is the code that called loadUrl.
        StackTraceElement[] strs = t.getStackTrace();
        if (strs.length > 2) {
            StringBuilder strBuilder = new StringBuilder(msg).append(" at ")
                    .append(strs[2].toString());
            msg = strBuilder.toString();
        }
        // The cost figure measures only this method's own formatting work, not the load.
        WebViewManager.getInstance().getClient().mLog.i(TAG_WEB_VIEW_LOAD, "cost:" + (System.currentTimeMillis() - start) + " " + msg);
    }

    /**
     * Reports mPerfFirstLoadTag, not the isFirstLoad field that the load methods consume;
     * isNeedLoadUrl reports that field.
     */
    public boolean isFirstLoad() {
        return mPerfFirstLoadTag;
    }

    /**
     * Fed by the view's own onScrollChanged(int, int, int, int), while OnScrollChangedListener is
     * fed by the callback-client onScrollChanged that also receives a View.
     */
    public static interface ScrollInterface {

        public void onSChanged(int l, int t, int oldl, int oldt);

    }

    ScrollInterface scrollInterface;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != this.scrollInterface) {
            this.scrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    public void setOnCustomScrollChangeListener(ScrollInterface t) {

        this.scrollInterface = t;

    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        isPaused = false;
        super.onResume();
    }

    /**
     * Re-arms first-load handling, so the next load reruns the one-time cookie check and
     * handleBeforeLoad cancellation.
     */
    public void reset() {
        log.d(TAG, "reset()");
        isFirstLoad = true;
    }

    public boolean isNeedLoadUrl() {
        log.d(TAG, "isNeedLoadUrl()");
        return isFirstLoad;
    }

    private boolean mIsRegisteredReceiver = false;
    /**
     * Delivers events sent by other views to this page. The intent is dropped if the event is
     * empty, if the data or source JSON fails to parse, if the domain list is missing, if it
     * carries this instance's own mark, if no page is loaded, or if the page's host matches none
     * of the domains.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing broadcast extra counts as true, so intents from sendWebBroadcast, which
            // never sets it, are accepted; dispatchEvent writes false when options.broadcast is
            // false, and every receiver then drops that intent.
            if (intent == null || !intent.getBooleanExtra(KEY_BROADCAST, true))
                return;
            String event = intent.getStringExtra(KEY_EVENT);
            if (TextUtils.isEmpty(event))
                return;
            String sjson = intent.getStringExtra(KEY_DATA);
            JSONObject data = null;
            try {
                data = sjson != null ? new JSONObject(sjson) : null;
            } catch (JSONException e) {
                return;
            }
            ArrayList<String> domains = intent.getStringArrayListExtra(KEY_DOMAINS);
            if (domains == null) {
                return;
            }
            JSONObject source = null;
            String ssource = intent.getStringExtra(KEY_SOURCE);
            try {
                source = ssource != null ? new JSONObject(ssource) : null;
            } catch (JSONException e) {
                return;
            }
            if (mWebView != null) {
                CustomWebView window = mWebView;
                Activity activity = (Activity) window.getContext();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The sender echoes to its own page directly in dispatchEvent, so receiving its
                // own broadcast here would deliver the event twice; intents from sendWebBroadcast
                // carry no mark and pass this check.
                String unique = intent.getStringExtra(KEY_UNIQUE);
                if (unique != null && unique.equals(uniqueMark(activity))) {
                    return;
                }
                String cur = window.getUrl();
                if (cur == null) {
                    return;
                }
                // An empty list (the sender's page had no host) reaches every page.
                if (!domains.isEmpty()) {
                    // A host matches a domain exactly, ignoring case, or as a subdomain: domain
                    // "example.com" accepts hosts "example.com" and "m.example.com" but not
                    // "myexample.com", thanks to the leading dot.
                    String host = Uri.parse(cur).getHost();
                    if (host == null) {
                        return;
                    }
                    boolean matched = false;
                    for (String domain : domains) {
                        if (!TextUtils.isEmpty(domain) && (host.equalsIgnoreCase(domain)
                                || host.toLowerCase().endsWith("." + domain.toLowerCase()))) {
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        return;
                    }
                }
                // The source sent by dispatchEvent and sendWebBroadcast always parses to an object
                // here; dispatchJsEvent logs and runs no script when source is null.
                dispatchJsEvent(event, data, source);
            }
        }
    };

    @Override
    public void destroy() {
        // The flags are cleared first so loads, callJs and the receiver stop at once, before the
        // native view is actually torn down.
        isDestroyed = true;
        mWebView = null;
        if (sonicSessionClient != null) {
            sonicSessionClient = null;
        }
        Activity activity = (Activity) getContext();
        if (activity != null && mIsRegisteredReceiver) {
            try {
                // IllegalArgumentException is what unregisterReceiver throws for a receiver it
                // does not hold; it is logged and the flag is still cleared.
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                log.e(TAG, "destroy error :" + e.getMessage());
            }
            mIsRegisteredReceiver = false;
        }
        if (!attachedToWindow) {
            // Real destroy is delayed by one second.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    log.d(TAG, "webview real destroy now");
                    destroyWebView();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view that is destroyed while still attached gets its native teardown scheduled here; a
        // detach without an earlier destroy() schedules nothing.
        super.onDetachedFromWindow();
        attachedToWindow = false;
        if (isDestroyed) {
            // Real destroy is delayed by one second.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    log.d(TAG, "webview real destroy now");
                    destroyWebView();
                }
            }, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    /**
     * Each element of params is inserted raw as a JavaScript expression, so callers must quote
     * string values themselves; an empty first element, or no params at all, passes void(0) and
     * drops any further params. For example, callJs("onLogin", "1", "{\"ok\":true}") yields
     * arguments "1,{"ok":true}".
     */
    public void callJs(String fun, String... params) {
        if (TextUtils.isEmpty(fun)) {
            log.w(TAG, Util.getStackTraceString(new Throwable("func is empty")));
            return;
        }
        if (sCallJsTpl == null) {
            sCallJsTpl = CALL_JS_DEFAULT_TPL;
        }
        StringBuilder sParam = new StringBuilder();
        int len = params == null ? 0 : params.length;
        if (len == 0 || "".equals(params[0])) {
            sParam.append("void(0)");
        } else {
            sParam.append(params[0]);
            for (int i = 1; i < len; i++)
                sParam.append(',').append(params[i]);
        }
        String tpl = sCallJsTpl.replace(CALLBACK_NAME_HOLDER, Util.toJsString(fun)).replace(CALLBACK_PARAM_HOLDER, sParam);
        callJs(tpl);
    }

    /**
     * Runs the script via super.loadUrl with a javascript: prefix, which skips this class's cookie
     * check, logging, Sonic and plugin interception. Off the main thread the call is posted to the
     * view and isDestroyed is checked again when it runs, since destroy() may happen in between.
     */
    public void callJs(final String script) {
        if (!isDestroyed) {
            log.d(TAG, "call javascript");
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    super.loadUrl("javascript:" + script);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed) {
                            try {
                                CustomWebView.super.loadUrl("javascript:" + script);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs super.destroy() at the end of the try. The reflective block before it only applies when
     * accessibility is on, the API level is below 20 and the isX5Core field reads false; it then
     * walks from the mSysWebView field through mProvider to mAccessibilityInjector, nulls
     * mTextToSpeech and calls shutdown on the old value.
     */
    private void destroyWebView() {
        try {
            /* shut down the text-to-speech of the system web view's accessibility injector before destroying. */
            AccessibilityManager am = (AccessibilityManager) getContext().getSystemService("accessibility");
            boolean isAccessibility = am.isEnabled();
            if (isAccessibility && Build.VERSION.SDK_INT < 20) {
                Field field = WebView.class.getDeclaredField("isX5Core");
                field.setAccessible(true);
                boolean isX5 = (Boolean) field.get(this);
                if (!isX5) {
                    Field f_mSysWebView = WebView.class.getDeclaredField("mSysWebView");
                    f_mSysWebView.setAccessible(true);
                    Object sysWebView = f_mSysWebView.get(this);
                    Field f_mProvier = android.webkit.WebView.class.getDeclaredField("mProvider");
                    f_mProvier.setAccessible(true);
                    Object providerWebViewClassic = f_mProvier.get(sysWebView);
                    Class clsWebViewClassic = Class.forName("android.webkit.WebViewClassic");
                    Field f_mAccessibilityInjector = clsWebViewClassic.getDeclaredField("mAccessibilityInjector");
                    f_mAccessibilityInjector.setAccessible(true);
                    Object accessibilityInjector = f_mAccessibilityInjector.get(providerWebViewClassic);
                    Class cls = Class.forName("android.webkit.AccessibilityInjector");
                    Field f_mTextToSpeech = cls.getDeclaredField("mTextToSpeech");
                    f_mTextToSpeech.setAccessible(true);
                    Object textToSpeech = f_mTextToSpeech.get(accessibilityInjector);
                    if (textToSpeech != null) {
                        f_mTextToSpeech.set(accessibilityInjector, null);
                        Class clsTTS = Class.forName("android.webkit.AccessibilityInjector$TextToSpeechWrapper");
                        Method m = clsTTS.getDeclaredMethod("shutdown");
                        m.setAccessible(true);
                        m.invoke(textToSpeech);
                    }
                }
            }
            super.destroy();
        } catch (Exception e) {
            log.e(TAG, "destroy_webview:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 返回键事件
     */
    public boolean handleBackEvent(Map<String, Object> param) {
        return mPluginEngine != null ? mPluginEngine.handleEvent(this, getUrl(), 8,
                param) : false;
    }

    @Override
    public void goBack() {
        // The engine is told with target 2, but its answer is ignored: loading always stops and
        // the base goBack always runs, unlike goForward.
        Map<String, Object> param = new HashMap<>(1);
        param.put("target", 2);
        handleBackEvent(param);
        super.stopLoading();
        super.goBack();
    }

    /**
     * Event code 9 lets the engine take over: a true result skips navigation and returns false,
     * otherwise loading stops, the base goForward runs and the method returns true. Without an
     * engine it always navigates and returns true.
     */
    public boolean goForward(Map<String, Object> param) {
        boolean ret = true;
        // target to process forward operation.
        if (mPluginEngine != null) {
            boolean result = mPluginEngine.handleEvent(this, getUrl(), 9, param);
            if (result) {
                ret = false;
            } else {
                super.stopLoading();
                super.goForward();
            }
        } else {
            super.stopLoading();
            super.goForward();
        }
        return ret;
    }

    /**
     * onOverScroll receives the gesture's vertical scroll distance divided by 1.5 and truncated,
     * and onBack is called when the finger lifts or the gesture is cancelled after an overscroll.
     */
    public interface OnOverScrollHandler {
        void onOverScroll(int distance);

        void onBack();
    }

    OnOverScrollHandler overScrollHandler;

    public void setOnOverScrollHandler(OnOverScrollHandler overScrollHandler) {
        this.overScrollHandler = overScrollHandler;
    }

    /**
     * A null settings extension is skipped, and any Throwable, including errors from a core
     * without this extension, is caught and logged instead of thrown.
     */
    public void recordHttpStream(boolean record) {
        try {
            IX5WebSettingsExtension ext = getSettingsExtension();
            if (ext != null) {
                ext.setRecordRequestEnabled(record);
            }
        } catch (Throwable t) {
            log.d(TAG, "webkit not support request record!");
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt, View view);
    }

    OnScrollChangedListener scrollChangedListener;

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    /**
     * These View-taking overrides come from WebViewCallbackClient, registered in init; each calls
     * the matching super_ method, and dispatchTouchEvent, onOverScrolled, onScrollChanged and
     * onTouchEvent add overscroll or listener handling around it.
     */
    @Override
    public void computeScroll(View view) {
        super.super_computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, View view) {
        // The plugin engine sees every event under the "event" key with event code 4; its result
        // does not affect dispatch.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("event", ev);
        if (getPluginEngine() != null) {
            getPluginEngine().handleEvent(this, getUrl(), 4, param);
        }
        // The gesture detector runs before the flags are checked, so a move that starts an
        // overscroll is already kept from the base class in the same call.
        mGesture.onTouchEvent(ev);
        // Lifting or cancelling ends the overscroll: onBack runs and both flags reset before the
        // return below, so the final up event reaches the base class again.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (overScrollHandler != null && overScrolling) {
                overScrollHandler.onBack();
                overScrolling = false;
                overScroll = false;
            }
        }
        // While overScrolling is true this returns false without calling super_dispatchTouchEvent,
        // because the || short-circuits; otherwise it returns the base result. Pulling down from
        // the top with distanceY -30 sends -20 to onOverScroll and keeps later moves away from the
        // page.
        return !(overScrolling || !super.super_dispatchTouchEvent(ev));
    }

    protected boolean overScroll;

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        // Recomputed on every call: true while scrollY is 0 or negative, meaning the page is at or
        // above its top, which is what allows onScroll to start an overscroll.
        overScroll = scrollY <= 0;
        super.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        super.super_onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt, view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        // Consumes up and cancel events without the base class only while overScrolling is true;
        // every other event goes to super_onTouchEvent.
        return !(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) || !overScrolling ? super.super_onTouchEvent(event) : true;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return super.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
        return super.super_onInterceptTouchEvent(ev);
    }

    boolean overScrolling = false;
    GestureDetector mGesture;
    /**
     * onDown returns true so the detector keeps tracking the gesture and delivers onScroll, and
     * onScroll returns false so it never claims the event itself.
     */
    GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A downward pull (negative distanceY) at the top starts the overscroll; once it has
            // started, every further distance in either direction goes to the handler until the
            // gesture ends. Without a handler, overScrolling never becomes true.
            if ((overScroll && distanceY < 0) || overScrolling) {
                if (overScrollHandler != null) {
                    overScrollHandler.onOverScroll((int) (distanceY / 1.5));
                    overScrolling = true;
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }
    };

    /**
     * Static map from result codes 0 through 5 to their names, filled once in the static block
     * below.
     */
    protected static HashMap<Integer, String> mMsg4CallbackMap = new HashMap<Integer, String>();

    public boolean inOverScroll() {
        return overScroll;
    }

    static {
        mMsg4CallbackMap.put(0, "recode_successed");
        mMsg4CallbackMap.put(1, "recode_failed_permission_denied");
        mMsg4CallbackMap.put(2, "recode_failed_token_verify_time_out");
        mMsg4CallbackMap.put(3, "recode_failed_no_such_method");
        mMsg4CallbackMap.put(4, "recode_failed_params_error");
        mMsg4CallbackMap.put(5, "recode_failed_frequency_limit");
    }

    /**
     * Intent-extra and JSON keys shared by dispatchEvent, the receiver and sendWebBroadcast;
     * KEY_URL is also the key that handleBeforeLoad reads and rewrites in the load methods.
     */
    final static String KEY_EVENT = "event";
    final static String KEY_DATA = "data";
    final static String KEY_OPTIONS = "options";
    final static String KEY_ECHO = "echo";
    final static String KEY_BROADCAST = "broadcast";
    final static String KEY_DOMAINS = "domains";
    final static String KEY_URL = "url";
    final static String KEY_SOURCE = "source";
    final static String KEY_UNIQUE = "unique";
    final static String KEY_ID = "id";

    /**
     * Expects {event, data, options:{echo, broadcast, domains}}, and both echo and broadcast
     * default to true. A missing event is logged and the method returns false without sending
     * anything. Otherwise it always returns true, even when broadcast is false and the receivers
     * will drop the intent.
     */
    public boolean dispatchEvent(JSONObject json) throws JSONException {
        boolean result = true;
        // 获取dom 的event事件
        String event = json.optString(KEY_EVENT);
        if (TextUtils.isEmpty(event)) {
            log.w(TAG, "param event is requested");
            result = false;
        } else {
            JSONObject data = json.optJSONObject(KEY_DATA);
            JSONObject options = json.optJSONObject(KEY_OPTIONS);
            boolean echo = true;
            boolean broadcast = true;
            ArrayList<String> domains = new ArrayList<String>();
            String url = getUrl();
            if (options != null) {
                echo = options.optBoolean(KEY_ECHO, true);
                broadcast = options.optBoolean(KEY_BROADCAST, true);
                JSONArray array = options.optJSONArray(KEY_DOMAINS);
                if (array != null) {
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        String domain = array.optString(i);
                        if (!TextUtils.isEmpty(domain)) {
                            domains.add(domain);
                        }
                    }
                }
            }
            JSONObject source = new JSONObject();
            source.put(KEY_URL, url);
            if (domains.size() == 0 && url != null) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    if (uri.isHierarchical()) {
                        domains.add(uri.getHost());
                    }
                }
            }
            Intent intent = new Intent(ACTION_WEBVIEW_DISPATCH_EVENT);
            intent.putExtra(KEY_BROADCAST, broadcast);
            intent.putExtra(KEY_UNIQUE, uniqueMark((Activity) getContext()));
            intent.putExtra(KEY_EVENT, event);
            if (data != null) {
                intent.putExtra(KEY_DATA, data.toString());
            }
            intent.putStringArrayListExtra(KEY_DOMAINS, domains);
            intent.putExtra(KEY_SOURCE, source.toString());
            // The broadcast goes through the application context under the same permission the
            // receivers register with, so only holders of that permission receive it.
            getContext().getApplicationContext().sendBroadcast(intent, getPushNotifyPermissionName(getContext()));
            // With echo on, the sender's own page gets the event directly, which is why the
            // receiver skips intents carrying this instance's mark.
            if (echo) {
                dispatchJsEvent(event, data, source);
            }
        }
        return result;
    }

    public void dispatchJsEvent(String event, JSONObject data, JSONObject source) {
        // No script runs without a source; the error is only logged.
        if (source != null) {
            String script = toJsScript(event, data, source);
            callJs(script);
        } else {
            SLog.e(TAG, "[dispatchJsEvent] source null");
        }
    }

    public static String toJsScript(String event, JSONObject data, JSONObject source) {
        // The script only runs execEventCallback when window.qiedo and that function exist. The
        // event goes through Util.toJsString while data and source are spliced in as JSON text,
        // and a null data becomes the literal null.
        return "window.qiedo && qiedo.execEventCallback && qiedo.execEventCallback(" + Util.toJsString(event) + ","
                + data + "," + source + ");";
    }

    /**
     * get current unique mark.
     */
    private String uniqueMark(Activity activity) {
        // Computed once per instance and then cached, so every broadcast from this view carries
        // the same mark. For example, a currentTimeMillis of 5000 and an activity hashCode of 42
        // give "500042"; without an activity, a random number below 1000000 takes the place of the
        // hash.
        if (!TextUtils.isEmpty(mUniqueMark)) {
            return mUniqueMark;
        } else {
            if (activity != null) {
                mUniqueMark = String.valueOf(System.currentTimeMillis()) + String.valueOf(activity.hashCode());
            } else {
                mUniqueMark = String.valueOf(System.currentTimeMillis()) + String.valueOf((int) (Math.random() * 1000000));
            }
            return mUniqueMark;
        }
    }

    public boolean isResume() {
        return !isPaused;
    }

    /**
     * action, category and componentName are optional and skipped when blank, but "intentExtras"
     * is required: getJSONObject throws JSONException when it is missing. Both return paths give
     * back the same intent.
     */
    private Intent getIntentFromJson(JSONObject intentJson) throws JSONException {
        if (intentJson == null) {
            return null;
        }
        Intent intent = new Intent();
        String action = intentJson.optString("action", "");
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        String category = intentJson.optString("category", "");
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        String componentName = intentJson.optString("componentName", "");
        if (!TextUtils.isEmpty(componentName)) {
            intent.setComponent(getComponentName(componentName));
        }
        JSONObject bundleJson = intentJson.getJSONObject("intentExtras");
        if (bundleJson != null) {
            Bundle bundle = generateIntentExtras(bundleJson);
            if (bundle != null) {
                intent.putExtras(bundle);
                return intent;
            }
        }
        return intent;
    }

    private ComponentName getComponentName(String componentName) {
        if (!TextUtils.isEmpty(componentName)) {
            // Only a name with exactly one slash, "package/class", yields a ComponentName;
            // anything else returns null, and setComponent(null) then leaves the intent without a
            // component.
            String[] names = componentName.split("/");
            if (names != null && names.length == 2) {
                return new ComponentName(names[0], names[1]);
            }
        }
        return null;
    }

    private Bundle generateIntentExtras(JSONObject jsonObject) throws JSONException {
        Iterator<String> keys = jsonObject.keys();
        if (keys != null) {
            Bundle bundle = new Bundle();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    // Values are stored as text, so a JSON number 5 arrives as "5"; empty keys are
                    // skipped.
                    bundle.putCharSequence(key, jsonObject.getString(key));
                }
            }
            return bundle;
        }
        return null;
    }


    /**
     * No unique mark and no broadcast flag are set, so every registered view whose page host
     * matches receives it, including views in the calling activity. A null domains list makes
     * every receiver drop it, while an empty list reaches all pages.
     */
    public static void sendWebBroadcast(Context context, String event, JSONObject data, ArrayList<String> domains, String url) {
        Intent intent = new Intent(ACTION_WEBVIEW_DISPATCH_EVENT);
        intent.putExtra(KEY_EVENT, event);
        if (data != null) {
            intent.putExtra(KEY_DATA, data.toString());
        }
        intent.putStringArrayListExtra(KEY_DOMAINS, domains);
        JSONObject source = new JSONObject();
        try {
            source.put(KEY_URL, url);
        } catch (JSONException e) {
        }
        intent.putExtra(KEY_SOURCE, source.toString());
        context.sendBroadcast(intent, getPushNotifyPermissionName(context));
    }

    public static String getPushNotifyPermissionName(Context context) {
        // A null context throws IllegalArgumentException instead of building a name.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        StringBuilder sb = new StringBuilder();
        // The name is the app's package followed by ".component.permission.pushnotify", so
        // "com.example.app" gives "com.example.app.component.permission.pushnotify"; registration
        // and sending both use it, so they must agree on the package.
        sb.append(context.getPackageName()).append(".component.permission.pushnotify");
        return sb.toString();
    }
}
