/*
 * Builds and drives a web page inside an Activity. It follows the IWebViewBuilder steps and passes
 * lifecycle, back-key and login events to the inherited web view and plugin engine. A
 * WebViewDirector, created on the first build call, runs the steps in order and resumes from where
 * the last call stopped. The page URL is kept as the "url" extra of the Activity's intent: setUrl
 * writes it and loadUrl reads it, so setUrl must come before the load step. loadUrl picks a load
 * method by host. One host gets a form POST of account and device fields, another gets a Referer
 * header, and any other URL is loaded plainly.
 */
package com.tencent.qqsport.component.webview.build;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.cookie.ILogin;
import com.tencent.qqsport.component.webview.parser.JsApiParserFactory;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.utils.SystemUtil;
import com.tencent.qqsport.component.webview.webviewplugin.WebAccelerateHelper;
import com.tencent.qqsport.component.webview.webviewplugin.WebUiUtils;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBaseBuilder extends AbsWebView implements IWebViewBuilder, ILogin, WebUiUtils.WebUiMethodInterface  {
    public static final String TAG = "WebViewBaseBuilder";
    /**
     * Created lazily by build, so every build call on this builder shares one director and its
     * step counter.
     */
    private WebViewDirector mDirector;
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Kept for creating the view and for title callbacks. It is set to null in onDestroy, after
     * which initWebView creates nothing and titles are no longer passed on.
     */
    protected Activity mInActivity;
    protected Context mContext;
    /**
     * The Activity's own intent, passed by createBuilder, so setUrl changes that intent's extras.
     */
    private Intent mIntent;
    private JsApiParserFactory mParserFactory;
    private WebAccelerateHelper.CommonJsPluginFactory factory;

    /**
     * Throws at once on a null activity, because the constructors read its application context and
     * its intent.
     */
    public static WebViewBaseBuilder createBuilder(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("create WebViewBaseBuilder Error, activity Context is null");
        }
        return new WebViewBaseBuilder(activity, activity.getIntent());
    }

    public static WebViewBaseBuilder createBuilder(Activity activity, JsApiParserFactory parserFactory, WebAccelerateHelper.CommonJsPluginFactory factory) {
        if (activity == null) {
            throw new NullPointerException("create WebViewBaseBuilder Error, activity Context is null");
        }
        return new WebViewBaseBuilder(activity, activity.getIntent(), parserFactory, factory);
    }

    /**
     * 设置加载url
     *
     * @param url 页面加载的主URL
     */
    public WebViewBaseBuilder setUrl(String url) {
        // Ignores an empty URL, so an earlier "url" extra stays in place.
        if (mIntent != null && !TextUtils.isEmpty(url)) {
            mIntent.putExtra("url", url);
        }
        return this;
    }

    /**
     * Runs the director's steps up to and including step. Example: build(STEP_BUILD_LAYOUT) runs
     * pre-init and layout, and a later build() continues with initWebView and the steps after it.
     */
    public WebViewBaseBuilder build(int step) {
        if (mDirector == null) {
            mDirector = new WebViewDirector(this);
        }
        mDirector.construct(mIntent, step);
        return this;
    }

    @Override
    public WebViewBaseBuilder trace(String key, long data) {
        mTracer.trace(key, data);
        return this;
    }

    public WebViewBaseBuilder build() {
        if (mDirector == null) {
            mDirector = new WebViewDirector(this);
        }
        mDirector.construct(mIntent, IWebViewBuilder.STEP_LOAD_URL);
        return this;
    }

    public WebViewBaseBuilder(Activity context, Intent intent) {
        super(context);
        // The application context is kept separately from the Activity, so calls such as
        // SystemUtil.getClientInfo do not need the Activity.
        mContext = context.getApplicationContext();
        mInActivity = context;
        mIntent = intent;
        mTracer.traceState("createBuilderTime");
        mTracer.trace("webCreateBuilderTime", System.currentTimeMillis());
    }

    protected WebViewBaseBuilder(Activity context, Intent intent, JsApiParserFactory parserFactory, WebAccelerateHelper.CommonJsPluginFactory factory) {
        super(context);
        mContext = context.getApplicationContext();
        mInActivity = context;
        mIntent = intent;
        mParserFactory = parserFactory;
        this.factory = factory;
        mTracer.traceState("createBuilderTime");
        mTracer.trace("webCreateBuilderTime", System.currentTimeMillis());
    }

    @Override
    public final void preInitWebViewPlugin() {
        // final so subclasses cannot change the pre-init step. It uses the same parser and plugin
        // factories as buildWebView.
        super.preInitPluginEngine(mParserFactory, factory);
    }

    @Override
    public void initWebView() {
        if (mInActivity != null) {
            client.mLog.d(TAG, "initWebView");
            // Creates the view only while an Activity is present, and gives it the builder's
            // tracer so that view timings are recorded in the same place.
            webView = new CustomWebView(mInActivity);
            webView.setTracer(mTracer);
        }
    }

    @Override
    public void buildLayout() {
        client.mLog.d(TAG, "initLayout");
    }

    @Override
    public void composeView() {
        client.mLog.d(TAG, "composeView");
    }

    @Override
    public void buildWebView() {
        // Completes the web view set-up in the base class with the factories given at
        // construction. The director calls this after initWebView and composeView.
        super.buildBaseWebView(mParserFactory, factory);
    }

    @Override
    public void loadUrl() {
        client.mLog.d(TAG, "onWebViewReady");
        // Reads the URL back from the intent, including any value stored by setUrl. An empty or
        // missing URL skips loading, but the start time is still recorded.
        String url = mIntent.getStringExtra("url");
        mTracer.traceState("startLoadUrlTime");
        trace("webStartLoadUrlTime", System.currentTimeMillis());
        if (!TextUtils.isEmpty(url)) {
            setWebUrl(url);
            // Requests to this host are sent as a POST with user and device details. The nickname
            // falls back to a default label chosen by login type when the account has no nick, or
            // when there is no account.
            if (isHostOf(url, "support.qq.com")) {
                AccountManager accountManager = AccountManager.getInstance();
                Account account = accountManager.getAccount();

                String nick = "";
                if (account != null) {
                    nick = account.account_nick;
                }
                if (TextUtils.isEmpty(nick)) {
                    if (account != null) {
                        if (account.loginType == LoginManager.LoginType.QQ) {
                            nick = "QQ默认用户";
                        } else if (account.loginType == LoginManager.LoginType.WECHAT) {
                            nick = "微信默认用户";
                        } else {
                            nick = "默认用户";
                        }
                    } else {
                        nick = "默认用户";
                    }
                }

                String clientInfo = SystemUtil.getClientInfo(mContext);
                String clientVersion = getOSVerson();
                String osVersion = String.valueOf(Build.VERSION.SDK_INT);
                String extras = Build.BRAND;

                JSONObject dataObj = new JSONObject();
                try {
                    // Each field goes into a JSON object, which is then URL-encoded as a whole as
                    // the customInfo parameter.
                    dataObj.put("wnsUid", account != null ? account.getUidStr() : "");
                    dataObj.put("os", "android");
                    dataObj.put("osVersion", osVersion);
                    dataObj.put("brand", extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String customInfo = dataObj.toString();
                // Builds a form body of the form name=value&name=value. Every value goes through
                // encodeParam, so the bytes are ASCII and the default charset of getBytes does not
                // change them.
                String params = "nickname=" + encodeParam(nick) + "&avatar="
                        + encodeParam(account != null ? account.account_headUrl : "") + "&openid="
                        + encodeParam(account != null ? account.getUid() : "") + "&clientInfo="
                        + encodeParam(clientInfo) + "&clientVersion="
                        + encodeParam(clientVersion) + "&customInfo=" + encodeParam(customInfo);

                SLog.i(TAG, "feedback info:", params);
                webView.postUrl(url, params.getBytes());
            } else if (isHostOf(url, "wx.tenpay.com")) {
                Map<String, String> map = new HashMap<>();
                map.put("Referer", mIntent.getStringExtra("last_url"));
                webView.loadUrl(url, map);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Matches the host itself or any subdomain of it. Example with domain "example.com":
     * "a.example.com" and "example.com" match, but "badexample.com" does not, because of the
     * leading dot. A URL that cannot be parsed, or one without a host, gives false.
     */
    private static boolean isHostOf(String url, String domain) {
        String host;
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding. If UTF-8 is not
     * supported, the raw text is returned unencoded.
     */
    private static String encodeParam(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Reads a system build property through reflection on the hidden android.os.SystemProperties
     * class. Any failure is printed and gives an empty string, which is then sent as
     * clientVersion.
     */
    private String getOSVerson() {
        String version = "";
        try {
            Class<?> systemProps = Class.forName("android.os.SystemProperties");
            Method get = systemProps.getDeclaredMethod("get", new Class[]{String.class});
            version = (String) get.invoke(systemProps, new Object[]{"ro.build.version.emui"});
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return version;
    }

    public boolean handleMessageImp(Message msg) {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onCreate() {
        client.mLog.d(TAG, "onCreate");
        super.doOnCreate(mIntent);
    }

    @TargetApi(14)
    public void onResume() {
        client.mLog.d(TAG, "onResume");
        super.doOnResume();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
        super.doOnPause();
    }

    public void onSaveInstanceState(Bundle saveInstanceState) {
    }

    public void onStop() {
    }

    /**
     * The base class cleans up first, then the Activity reference is dropped so this builder no
     * longer holds the Activity.
     */
    public void onDestroy() {
        super.doOnDestroy();
        mInActivity = null;
    }

    public void finish() {
    }

    /**
     * Passes activity results to the view's plugin engine, if one exists, so that plugins which
     * started another activity receive the reply.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView != null && webView.getPluginEngine() != null) {
            webView.getPluginEngine().onActivityResult(webView, requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        super.doOnBackPressed();
    }

    /**
     * Passes the back key to the web view with target 3 and returns whether the view handled it.
     * webView must already exist, meaning initWebView has run.
     */
    public boolean onBackKey() {
        Map<String, Object> arg = new HashMap<>(1);
        arg.put("target", 3);
        boolean ret = webView.handleBackEvent(arg);
        return ret;

    }

    @Override
    public void setBottomBarVisible(boolean bShow) {
    }

    @Override
    public void onReceivedTitle(WebView wv, String pSTitle) {
        // The title is passed on only if the host Activity implements WebTitleBarInterface.
        // Otherwise it is dropped.
        if (mInActivity instanceof WebUiUtils.WebTitleBarInterface) {
            ((WebUiUtils.WebTitleBarInterface) mInActivity).setWebTitle(pSTitle);
        }

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void pullInput(int maxLength, String defValue, int keyBoardType, String title, String okTitle) {
    }

    @Override
    public void onLoginFinished(final CustomWebView view, final int result) {
        // Off the main thread, the event is posted to the view's message queue. A WeakReference
        // means the pending task does not keep the view alive, and the task does nothing if the
        // view has been collected. On the main thread, the event is sent at once.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            if(view != null){
                final WeakReference<CustomWebView> webViewPtr = new WeakReference<>(view);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webViewPtr.get() != null) {
                            CustomWebView customWebView = webViewPtr.get();
                            WebViewPluginEngine pluginEngine = customWebView.getPluginEngine();
                            if (pluginEngine != null) {
                                Map<String, Object> params = new HashMap<>();
                                // Both branches send event 14 with the login result under the key
                                // "result".
                                params.put("result", result);
                                pluginEngine.handleEvent(customWebView,
                                        customWebView.getUrl(),
                                        14,
                                        params);
                            }
                        }
                    }
                });
            }
        } else {
            if(view != null){
                WebViewPluginEngine pluginEngine = view.getPluginEngine();
                if (pluginEngine != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("result", result);
                    pluginEngine.handleEvent(view,
                            view.getUrl(),
                            14,
                            params);
                }
            }
        }
    }

    @Override
    public void onLogout(final CustomWebView view) {
        // Same thread handling as onLoginFinished, but it sends event 15 with no parameters.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            if(view != null){
                final WeakReference<CustomWebView> webViewPtr = new WeakReference<>(view);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webViewPtr.get() != null) {
                            CustomWebView customWebView = webViewPtr.get();
                            WebViewPluginEngine pluginEngine = customWebView.getPluginEngine();
                            if (pluginEngine != null) {
                                pluginEngine.handleEvent(customWebView,
                                        customWebView.getUrl(),
                                        15,
                                        null);
                            }
                        }
                    }
                });
            }
        } else {
            if(view != null){
                WebViewPluginEngine pluginEngine = view.getPluginEngine();
                if (pluginEngine != null) {
                    pluginEngine.handleEvent(view,
                            view.getUrl(),
                            15,
                            null);
                }
            }
        }
    }
}
