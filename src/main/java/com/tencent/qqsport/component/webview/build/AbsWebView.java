/*
 * Builds and configures an X5-SDK WebView for a host activity, then routes its page, resource,
 * error, download and chrome events to a WebViewPluginEngine and to overridable hook methods. The
 * host drives it through doOnCreate, buildBaseWebView, doOnResume/doOnPause, doOnBackPressed and
 * doOnDestroy. The order matters: doOnCreate may create the Sonic session client that initWebView
 * binds and that doInterceptRequest and onPageFinished consult. buildBaseWebView needs the public
 * webView field to be assigned first. Shared state includes mWebUrl, which judgeIndex uses to keep
 * errors on the main page apart from errors on sub-resources, plus the progress controller, the
 * tracer and the full-screen custom-view state.
 */
package com.tencent.qqsport.component.webview.build;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.tencent.qqsport.component.utils.DeviceInfoUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.parser.JsApiParserFactory;
import com.tencent.qqsport.component.webview.sonic.SonicSessionClientImpl;
import com.tencent.qqsport.component.webview.tracer.WebViewTracer;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.ui.IWebViewProgress;
import com.tencent.qqsport.component.webview.ui.VideoContainer;
import com.tencent.qqsport.component.webview.ui.WebViewProgressController;
import com.tencent.qqsport.component.webview.utils.Util;
import com.tencent.qqsport.component.webview.webviewplugin.CustomWebChromeClient;
import com.tencent.qqsport.component.webview.webviewplugin.WebAccelerateHelper;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 必须先调用doOnCreate，再调用buildBaseWebView ，最后调用doOnResume
 */
public abstract class AbsWebView {
    public static final String TAG = "AbsWebView";
    /**
     * Request code that both file-chooser paths pass to startActivityForResult; the host activity
     * must check it before delivering the result to mUploadMessage or mUploadMessage2.
     */
    public static int FILECHOOSER_RESULTCODE = 100101;
    private static final int UNKOWN_ERROR_CODE = -1;
    /**
     * Fixed WebP suffix appended to the user agent whenever the X5 extension is present, in place
     * of the version read from Util.getDecoderVersion.
     */
    private static final String WEBP_DECODER_VERSION_OF_X5 = " WebP/0.3.0";
    /**
     * Taken from the WebViewManager singleton in the constructor; supplies the logger, worker
     * thread, app settings and download handler used throughout this class.
     */
    protected WebViewPluginClient client;
    protected Context mContext;
    protected Activity mInActivity;
    private CustomWebChromeClient mChromeClient;
    protected ProgressBar mLoadProgress;
    /**
     * Single-Uri upload callback stored by openFileChooser until the host activity delivers the
     * chosen file.
     */
    public ValueCallback<Uri> mUploadMessage2;
    /**
     * Multi-Uri upload callback stored by onShowFileChooser; public so the host activity can
     * answer it when the chooser result arrives.
     */
    public ValueCallback<Uri[]> mUploadMessage;
    /**
     * Status moves from 0 to 1 on the first progress callback and to 2 when a page finishes; each
     * page start after the first returns it to 0.
     */
    public WebViewProgressController progressBarController;
    public IWebViewProgress loadingProgressBar;
    /**
     * Must be assigned before buildBaseWebView, because initWebView and both bind methods
     * dereference it without a null check.
     */
    public CustomWebView webView;
    /**
     * Engine created by initPluginEngine; initWebView installs it into webView and stops early if
     * it is still null.
     */
    private WebViewPluginEngine mAbsOwnEngine;
    /**
     * Orientation and FLAG_FULLSCREEN bit saved when a custom view is shown, and restored by
     * onHideCustomView.
     */
    private int mOriginOrientation;
    private int mOriginFullscreenFlag;
    private boolean isVideoPlaying;
    /**
     * A non-null value means a custom (full-screen video) view is on screen; showCustomView and
     * onHideCustomView both branch on it.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private VideoContainer customContainer;
    /**
     * When true, showing and hiding the custom view leave the window's fullscreen flag untouched;
     * only orientation is changed.
     */
    private boolean mIsDisableFullScreen = false;
    /**
     * Main-page URL that judgeIndex compares against; setWebUrl updates it, and so does every
     * http(s) navigation seen in shouldOverrideUrlLoading.
     */
    private String mWebUrl = "";
    /**
     * Starts at 1 and grows by one for each intercepted request that doInterceptRequest does not
     * answer with a replacement response.
     */
    protected int mResourceCount = 1;
    protected WebViewTracer mTracer = new WebViewTracer();
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Lets doInterceptRequest call onFirstRequest exactly once, for the first request that reaches
     * its end.
     */
    protected boolean isFirst = true;
    /**
     * Keeps the very first onPageStarted from resetting the progress controller.
     */
    private boolean mIsFirstOnPageStart = true;
    //CoreDump信息
    private HashMap<String, Object> mCoreDumpData;
    /**
     * Created in doOnCreate when a Sonic session can be made; stays null otherwise, and every user
     * checks for null. doOnDestroy releases it.
     */
    private SonicSessionClientImpl sonicSessionClient;

    /**
     * Keeps the application context for settings and directory lookups, and the activity itself
     * for window, orientation and decor-view changes.
     */
    AbsWebView(Activity inActivity) {
        mContext = inActivity.getApplicationContext();
        mInActivity = inActivity;
        client = WebViewManager.getInstance().getClient();
    }

    public CustomWebView getWebView() {
        return webView;
    }

    public void showProgressBar(boolean show) {
        if (mLoadProgress != null) {
            mLoadProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Logs the X5 and TBS versions, then asks the shared Sonic engine for a session for the
     * intent's "url" extra. Any exception is logged and swallowed, leaving sonicSessionClient
     * null, so the rest of the class runs without Sonic.
     */
    final void doOnCreate(Intent intent) {
        client.mLog.d(TAG, "doOnCreate");
        if (null != mContext) {
            int x5Ver = QbSdk.getTbsVersion(mContext.getApplicationContext());
            int tbsVer = WebView.getTbsSDKVersion(mContext.getApplicationContext());
            client.mLog.d(TAG, "x5Ver:" + x5Ver + " tbsVer:" + tbsVer);
        }
        if (intent != null) {
            String url = intent.getStringExtra("url");
            try {
                SonicSession sonicSession = WebViewManager.getInstance().getSonicEngine().createSession(url, new SonicSessionConfig());
                if (null != sonicSession) {
                    sonicSessionClient = new SonicSessionClientImpl(sonicSession);
                    client.mLog.d("SonicImpl_" + TAG, "doOnCreate: create sonic session client success.");
                }
            } catch (Exception e) {
                client.mLog.e(TAG, "doOnCreate createSonicSession error:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes the view, then sends event code 5 with the current URL to the view's plugin engine;
     * does nothing before webView exists.
     */
    final void doOnResume() {
        client.mLog.d(TAG, "doOnResume");
        if (webView != null) {
            webView.onResume();
            WebViewPluginEngine engine = webView.getPluginEngine();
            if (engine != null) {
                engine.handleEvent(webView, webView.getUrl(), 5, null);
            }
        }
    }

    /**
     * Pauses the view, then sends event code 6 with the current URL to the plugin engine; does
     * nothing before webView exists.
     */
    final void doOnPause() {
        client.mLog.d(TAG, "doOnPause");
        if (webView != null) {
            webView.onPause();
            WebViewPluginEngine engine = webView.getPluginEngine();
            if (engine != null) {
                engine.handleEvent(webView, webView.getUrl(), 6, null);
            }
        }
    }

    /**
     * Tear-down order: close chrome dialogs, destroy the Sonic client, let the plugin engine
     * release the view, stop loading, show a blank page, clear and destroy. webView still points
     * to the destroyed view afterwards, so no other method here should be called on it.
     */
    final void doOnDestroy() {
        client.mLog.d(TAG, "doOnDestroy");
        if (mChromeClient != null) {
            mChromeClient.clearDialogs();
        }
        if (sonicSessionClient != null) {
            sonicSessionClient.destroy();
            sonicSessionClient = null;
        }
        if (webView != null) {
            WebViewPluginEngine webEngine = webView.getPluginEngine();
            if (webEngine != null) {
                webEngine.onDestroy(webView);
            }
            // Exceptions from stopLoading are ignored so the rest of the tear-down still runs.
            try {
                webView.stopLoading();
            } catch (Exception e) {
            }
            webView.loadUrlOriginal("about:blank");
            webView.clearView();
            webView.destroy();
        }
    }

    /**
     * 不一定调用，显示物理返回键调用
     */
    final void doOnBackPressed() {
        // Only clears the Sonic session's history; it does not navigate the WebView back.
        client.mLog.d(TAG, "doOnBackPressed");
        if (null != sonicSessionClient) {
            sonicSessionClient.clearHistory();
            client.mLog.i("SonicImpl_" + TAG, "doOnBackPressed: clear history.");
        }
    }

    /**
     * Dereferences webView directly, so it must not be called before webView is assigned.
     */
    public void refresh() {
        webView.reload();
    }

    /**
     * Takes a preloaded engine from WebAccelerateHelper. When caching is off and that engine
     * exists, it only tells the engine the activity runtime is ready, and mAbsOwnEngine is left
     * unset. Otherwise it posts a task through the client's worker thread that builds
     * mAbsOwnEngine, but only if no preloaded engine exists.
     */
    final void preInitPluginEngine(final JsApiParserFactory parserFactory, final WebAccelerateHelper.CommonJsPluginFactory jsPluginFactoryImpl) {
        final WebViewPluginEngine engine = WebAccelerateHelper.getInstance().getEngine();
        client.mLog.d(TAG, "preInitPluginEngine");
        if (!WebAccelerateHelper.isWebViewCache && engine != null) {
            client.mLog.d(TAG, "use preloaded web engine!");
            engine.onPluginRuntimeReady(mInActivity);
            return;
        }
        client.mLog.d(TAG, "WebAccelerateHelper.isWebViewCache:" + WebAccelerateHelper.isWebViewCache + ",mPluginEngine=" + engine);

        // The posted task writes mAbsOwnEngine off the calling path; buildBaseWebView later calls
        // initPluginEngine again and replaces whatever this task produced.
        WebViewManager.getInstance().getClient().mThread.postImmediately(new Runnable() {
            @Override
            public void run() {
                long startTime = SystemClock.uptimeMillis();
                if (engine == null) {
                    initPluginEngine(parserFactory, jsPluginFactoryImpl);
                    long coastTime = SystemClock.uptimeMillis() - startTime;
                    client.mLog.d(TAG, "initPluginEngine cost= " + coastTime);
                }
                Thread.yield();
            }
        });
    }

    /**
     * Creates a fresh engine from the two factories, with null as the middle argument, and
     * overwrites any earlier mAbsOwnEngine.
     */
    private void initPluginEngine(JsApiParserFactory parserFactory, WebAccelerateHelper.CommonJsPluginFactory jsPluginFactoryImpl) {
        client.mLog.d(TAG, "initPluginEngine");
        mAbsOwnEngine = new WebViewPluginEngine(jsPluginFactoryImpl, null, parserFactory);
    }

    protected void setWebUrl(String url) {
        mWebUrl = url;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    /**
     * Installs the plugin engine, then sets view flags, user agent, storage, cache mode,
     * downloads, the X5 extension and the Sonic binding. It needs mAbsOwnEngine to be non-null,
     * which buildBaseWebView ensures by calling initPluginEngine first.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(final Context context) {
        client.mLog.d(TAG, "initWebView");
        // Returning here leaves the view without settings, but bindWebViewClient and
        // bindWebChromeClient still run afterwards in buildBaseWebView.
        if (mAbsOwnEngine == null) {
            client.mLog.d(TAG, "initWebView error, pluginEngine is Null");
            return;
        }
        webView.setPluginEngine(mAbsOwnEngine);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        String useragent = webSettings.getUserAgentString();
        String appVersionName = DeviceInfoUtil.getAppVersion(context);
        String installChannel = DeviceInfoUtil.getChannelName(context, "InstallChannel");
        // Suffix layout is " ANDROID_<version>_<channel> QIEDO/<version> ". For example, version
        // "6.0.1" and channel "100" add " ANDROID_6.0.1_100 QIEDO/6.0.1 " to the default agent;
        // Util's extra string and the WebP suffix follow.
        String channel = useragent + String.format(" ANDROID_%s_%s QIEDO/%s ",
                appVersionName, installChannel, appVersionName);
        // Empty from app settings falls back to Util's lookup; if it is still empty, the cache
        // mode below becomes cache-only.
        String nettype = client.mAppSetting.getNetWorkTypeString();
        if (TextUtils.isEmpty(nettype)) {
            nettype = Util.getNetWorkTypeString(mContext);
        }
        String decoderVersion = "";
        // With no X5 extension, the first three decoder numbers are formatted; for example {0,4,1}
        // gives " WebP/0.4.1". A null array adds nothing, and a shorter array would throw.
        int[] decoderVersionNum = Util.getDecoderVersion();
        if (webView.getX5WebViewExtension() != null) {
            decoderVersion = WEBP_DECODER_VERSION_OF_X5;
        } else if (decoderVersionNum != null) {
            decoderVersion = String.format(" WebP/%d.%d.%d",
                    decoderVersionNum[0], decoderVersionNum[1], decoderVersionNum[2]);
        }
        channel = new StringBuilder(channel != null ? channel : "")
                .append(Util.getExtraUserAgentString(mContext)).append(decoderVersion).toString();
        webSettings.setUserAgentString(channel);
        client.mLog.d(TAG, "webSettings UserAgent " + webSettings.getUserAgentString());
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Zoom buttons are shown only on devices with neither multitouch feature; a
        // RuntimeException from PackageManager counts as no multitouch, so the buttons appear.
        PackageManager pm = mContext.getPackageManager();
        boolean support = false;
        try {
            support = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) ||
                    pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);

        } catch (RuntimeException e) {
        }
        webSettings.setDisplayZoomControls(!support);
        webSettings.setPluginsEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // No network-type string forces LOAD_CACHE_ONLY; otherwise normal cache rules apply.
        if (TextUtils.isEmpty(nettype)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Derives a per-process suffix from the text after the last colon. For example,
        // "app.pkg:web" gives "_web", so the directories become "database_web" and "appcache_web";
        // a name without a colon adds no suffix.
        String processName = client.mAppSetting.getProcessName();
        String processSuffix = "";
        if (processName != null) {
            int index = processName.lastIndexOf(':');
            if (index > -1) {
                processSuffix = "_" + processName.substring(index + 1);
            }
        }

        // Android's getDir creates the directory if needed; mode 0 is private to the app.
        webSettings.setDatabasePath(mContext.getApplicationContext().getDir(
                "database" + processSuffix, 0).getPath());
        webSettings.setAppCachePath(mContext.getApplicationContext().getDir(
                "appcache" + processSuffix, 0).getPath());
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes the searchBoxJavaBridge_ interface name from the page's JavaScript; the call
            // is made only on Honeycomb and later.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Focus request failures are ignored; focusable-in-touch-mode is still set on the next
        // line.
        try {
            webView.requestFocus();
        } catch (Exception e) {

        }
        webView.setFocusableInTouchMode(true);
        // Every download is handed, with all its parameters, to client.mDownload together with the
        // view that started it.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                client.mLog.d(TAG, "AbsWebView initWebView start download webview");
                client.mDownload.onWebViewDownload(webView, url, userAgent,
                        contentDisposition, mimetype, contentLength);
            }
        });

        // CookieSyncManager requires createInstance before its instance is used; the application
        // context keeps it independent of the activity.
        CookieSyncManager.createInstance(mContext.getApplicationContext());

        // Only the X5 core exposes this extension; DownloadQQBrowserExtension logs responses,
        // collects misc callbacks and forwards touch and scroll calls to CustomWebView.
        if (null != webView.getX5WebViewExtension()) {
            webView.getX5WebViewExtension().setWebViewClientExtension(new DownloadQQBrowserExtension(webView));
            if (client.mAppSetting.isDebugVersion()) {
                client.mLog.i(TAG + "_Web_qqbrowser_core", "Current WebView core is X5");
            }
        } else {
            if (client.mAppSetting.isDebugVersion()) {
                client.mLog.i(TAG + "_Web_qqbrowser_core", "Current WebView core is System");
            }
        }

        // Binding happens last, after settings and clients that Sonic may depend on are in place.
        if (null != sonicSessionClient) {
            sonicSessionClient.bindWebView(webView);
            client.mLog.i("SonicImpl_" + TAG, "initWebView: bind webview.");
        }
    }

    /**
     * Builds a WebViewClientImpl whose three shouldInterceptRequest overloads all end in
     * doInterceptRequest. Returning null from any of them lets the WebView load the resource
     * itself.
     */
    private void bindWebViewClient() {
        WebViewClient webViewClient = new WebViewClientImpl() {
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                              final WebResourceRequest request) {
                WebResourceResponse response = null;
                // With isReduceToLowerVersion true, the request-based overloads skip interception
                // entirely.
                if (isReduceToLowerVersion()) {
                    client.mLog.d(TAG, "shouldInterceptRequest..return");
                } else {
                    client.mLog.d(TAG, "new shouldInterceptRequest");
                    response = doInterceptRequest(view, request.getUrl().toString());
                }
                return response;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                              final WebResourceRequest request, final Bundle extras) {
                WebResourceResponse response = null;
                if (isReduceToLowerVersion()) {
                    client.mLog.d(TAG, "shouldInterceptRequest...return");
                } else {
                    client.mLog.d(TAG, "new shouldInterceptRequest");
                    response = doInterceptRequest(view, request.getUrl().toString());
                }
                return response;
            }

            // The URL-only overload always intercepts and passes the webView field, not the view
            // argument, to doInterceptRequest.
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                client.mLog.d(TAG, "new shouldInterceptRequest");
                return doInterceptRequest(webView, url);
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    /**
     * The chrome client is created once and reused on later calls, so dialogs tracked by it are
     * the ones doOnDestroy clears. Each callback logs and forwards to the overridable method of
     * the same purpose here.
     */
    private void bindWebChromeClient() {
        if (mChromeClient == null) {
            mChromeClient = new CustomWebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    client.mLog.d(TAG, "onProgressChanged:" + newProgress);
                    // Only the first progress report after a reset moves the controller from 0 to
                    // 1; later reports leave it alone.
                    if (progressBarController != null
                            && progressBarController.getCurStatus() == 0) {
                        progressBarController.enterStatus((byte) 1);
                    }
                    // At 100 the plain ProgressBar is hidden, independent of the controller's
                    // status.
                    if (newProgress == 100) {
                        showProgressBar(false);
                    }
                    AbsWebView.this.onProgressChanged(webView, newProgress);
                }

                // Callers that give no orientation get SCREEN_ORIENTATION_FULL_SENSOR for
                // full-screen video.
                @SuppressLint("InlinedApi")
                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                    showCustomView(view, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, callback);
                }

                @Override
                public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
                    showCustomView(view, requestedOrientation, callback);
                }

                private void showCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
                    client.mLog.d(TAG, "show custom view called");
                    AbsWebView.this.showCustomView(view, requestedOrientation, callback);
                }

                @Override
                public void onHideCustomView() {
                    client.mLog.d(TAG, "hide custom view called");
                    AbsWebView.this.onHideCustomView();
                }

                @Override
                public View getVideoLoadingProgressView() {
                    return AbsWebView.this.getVideoLoadingProgressView();
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissionsCallback callback) {
                    client.mLog.d(TAG, "onGeolocationPermissionsShowPrompt:" + origin);
                    AbsWebView.this.onGeolocationPermissionsShowPrompt(origin, callback);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    AbsWebView.this.onReceivedTitle(view, title);
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadFile,
                                            String acceptType, String capture) {
                    client.mLog.d(TAG, "openFileChooser");
                    AbsWebView.this.openFileChooser(uploadFile, acceptType, capture);
                }

                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                    // Returning false tells the WebView no chooser was shown, so it does not wait
                    // for a result.
                    if (isReduceToLowerVersion()) {
                        client.mLog.d(TAG, "onShowFileChooser...return");
                        return false;
                    }
                    client.mLog.d(TAG, "onShowFileChooser");
                    return AbsWebView.this.onShowFileChooser(webView, valueCallback, fileChooserParams);
                }

                // Overload taking the platform FileChooserParams; it forwards to the
                // platform-param handler below, which only logs and returns false.
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
                    client.mLog.d(TAG, "onShowFileChooser android.webkit.WebChromeClient.FileChooserParams");
                    return AbsWebView.this.onShowFileChooser(webView, valueCallback, fileChooserParams);
                }

            };
        }
        // Set on every call, even when the client already existed, so a rebuilt view also gets it.
        webView.setWebChromeClient(mChromeClient);
    }

    /**
     * Dumps one intercepted request, and its response if present, to the log under a dedicated
     * tag; nothing is logged when isReduceToLowerVersion is true. Cookie header values are masked
     * through encodeCookie. Response details are written only when the request carried headers,
     * because that block sits inside the non-empty-headers branch.
     */
    public void logInterceptedRequest(WebResourceRequest request, WebResourceResponse response,
                                      int errorCode) {
        if (isReduceToLowerVersion()) {
            client.mLog.d(TAG, "logInterceptedRequest...return");
        } else {
            client.mLog.d("QQVIPFunctionHttpAnalyser", "-->catch a http packet.");
            if (request != null) {
                StringBuilder stringBuilder = new StringBuilder(4096);
                // Network type and error code go straight to the log and are not kept in the
                // builder.
                client.mLog.d("QQVIPFunctionHttpAnalyser", "NET_TYPE:" + Util.getNetWorkType(mContext)
                        + "\nERROR_CODE:" + errorCode + "\n");
                stringBuilder.append("URL:").append(request.getUrl().toString()).append("\n");
                Map<String, String> headers = request.getRequestHeaders();
                if (headers == null || headers.size() == 0) {
                    client.mLog.d("QQVIPFunctionHttpAnalyser", "-->http request info:\n"
                            + stringBuilder.toString());
                } else {
                    for (String key : headers.keySet()) {
                        if (key.equalsIgnoreCase("cookie")) {
                            stringBuilder.append(key).append(":")
                                    .append(encodeCookie(headers.get(key))).append("\n");
                        } else {
                            stringBuilder.append(key).append(":").append(headers.get(key))
                                    .append("\n");
                        }
                    }
                    client.mLog.d("QQVIPFunctionHttpAnalyser", "-->http request info:\n"
                            + stringBuilder.toString());
                    // 如果response为null说明还没获取到返回内容
                    if (response != null) {
                        // The builder is emptied so the response dump does not repeat the request
                        // lines already logged.
                        stringBuilder.replace(0, stringBuilder.length(), "");
                        stringBuilder.append("STATUS_CODE:").append(response.getStatusCode())
                                .append("\n").append("CONTENT_ENCODING:")
                                .append(response.getEncoding()).append("\n").append("MIME_TYPE:")
                                .append(response.getMimeType()).append("\n")
                                .append("REASON_PHRASE:").append(response.getReasonPhrase())
                                .append("\n");
                        Map<String, String> responseHeaders = response.getResponseHeaders();
                        if (responseHeaders == null || responseHeaders.size() == 0) {
                            client.mLog.d("QQVIPFunctionHttpAnalyser", "\n-->http response info:\n"
                                    + stringBuilder.toString());
                        } else {
                            for (String key : responseHeaders.keySet()) {
                                stringBuilder.append(key).append(":")
                                        .append(responseHeaders.get(key)).append("\n");
                            }
                            client.mLog.d("QQVIPFunctionHttpAnalyser", "\n-->http response info:\n"
                                    + stringBuilder.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolution order: a Sonic cached response returns at once; a plugin engine that claims the
     * URL gets an empty text/html response; otherwise event 7 may supply a replacement. Views that
     * are not CustomWebView get null. Early returns skip the first-request hook and the counter.
     */
    protected WebResourceResponse doInterceptRequest(WebView view, String url) {
        WebResourceResponse webResourceResponse = null;
        client.mLog.d(TAG, "doInterceptRequest url = " + url);
        if (!(view instanceof CustomWebView)) {
            client.mLog.d(TAG, "doInterceptRequest url = " + url);
        } else {
            if (null != sonicSessionClient) {
                Object response = sonicSessionClient.getSession().onClientRequestResource(url);
                if (response instanceof WebResourceResponse) {
                    client.mLog.d("SonicImpl_" + TAG, "sonic success doInterceptRequest url = " + url);
                    return (WebResourceResponse) response;
                }
            }

            // Example: three requests, one served by Sonic, one answered by event 7 and one left
            // alone, raise mResourceCount from 1 to 2.
            final CustomWebView customWebView = (CustomWebView) view;
            final WebViewPluginEngine mPluginEngine = customWebView.getPluginEngine();
            if (mPluginEngine != null) {
                try {
                    if (mPluginEngine.handleRequest(customWebView, url)) {
                        // A null data stream yields an empty page body, so the WebView does not
                        // fetch the URL itself.
                        return new WebResourceResponse("text/html", "utf-8", null);
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException from handleRequest is logged and the request continues to
                    // the event-7 step.
                    String exceString = Util.getStackTraceString(e);
                    client.mLog.e(TAG, exceString);
                }
            }

            if (mPluginEngine != null) {
                try {
                    Object response = mPluginEngine.handleEvent(customWebView, url, 7);
                    if (response instanceof WebResourceResponse) {
                        webResourceResponse = (WebResourceResponse) response;
                    }
                } catch (Exception e) {
                    client.mLog.e(TAG, "shouldInterceptRequest got exception!:" + e.getMessage());
                }
            }
            // Runs once per instance; later requests skip it even after a reload.
            if (isFirst) {
                isFirst = false;
                onFirstRequest(url);
            }
            if (webResourceResponse == null) {
                mResourceCount++;
            }
        }
        return webResourceResponse;
    }

    /**
     * Empty hook; WebViewClientImpl calls it only for HTTP errors on the main page URL, as decided
     * by judgeIndex.
     */
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {

    }

    public boolean judgeIndex(final String url) {
        if (webView != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(mWebUrl)) {
            WebViewPluginEngine mPluginEngine = webView.getPluginEngine();
            if (mPluginEngine == null || mPluginEngine.judgeSchemeAvailable(webView, url)) {
                client.mLog.d(TAG, "judgeIndex, wrong scheme, url=" + url);
                return false;
            }
            final Uri baseUri = Uri.parse(mWebUrl);
            final Uri currentUri = Uri.parse(url);
            if (baseUri != null && TextUtils.equals(baseUri.getScheme(), currentUri.getScheme())
                    && TextUtils.equals(baseUri.getHost(), currentUri.getHost())
                    && TextUtils.equals(baseUri.getPath(), currentUri.getPath())) {
                client.mLog.d(TAG, "judgeIndex, index url=" + url);
                return true;
            }
        } else {
            client.mLog.d(TAG, "judgeIndex, null url");
        }
        return false;
    }

    /**
     * Empty hook, called from doInterceptRequest with the URL of the first request that gets past
     * the Sonic and handleRequest steps.
     */
    protected void onFirstRequest(String url) {
    }

    /**
     * Masks cookie values that follow "key=", keeping the first and last character. For example,
     * "skey=abcdef; uin=1" becomes "skey=a*f; uin=1", because the greedy run backs off until the
     * next character is not ';', space or '$'. Null or empty input returns "".
     */
    private static String encodeCookie(String cookie) {
        if (cookie == null || cookie.length() == 0)
            return "";

        return cookie.replaceAll("(?<=key=\\S)\\S+(?=[^; $])", "*");
    }

    /**
     * Records both an uptime-based and a wall-clock start time; the tracer keeps the latest
     * values.
     */
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        mTracer.trace("pageStartTime", SystemClock.uptimeMillis());
        mTracer.trace("webPageStartTime", System.currentTimeMillis());
    }

    /**
     * pageFinishTime is recorded on every finish, pageEndTime only the first time (while its
     * stored value is still 0), and the wall-clock end time is overwritten each time. The Sonic
     * session is then told the page finished.
     */
    public void onPageFinished(WebView view, String url) {
        mTracer.traceState("pageFinishTime");
        if (mTracer.fetchTraceTime("pageEndTime") == 0L)
            mTracer.traceState("pageEndTime");
        mTracer.trace("webPageEndTime", System.currentTimeMillis());

        if (null != sonicSessionClient) sonicSessionClient.getSession().onClientPageFinished(url);
    }

    /**
     * Empty hook; the chrome client calls it after updating the progress bars.
     */
    public void onProgressChanged(WebView webView, int newProgress) {

    }

    /**
     * Returning true here makes WebViewClientImpl treat the URL as handled and stop the WebView
     * from loading it.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * Empty hook for main-page failures; errors from the request-based API arrive with code -1 and
     * the description "new version error".
     */
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
    }

    /**
     * A second custom view arriving while one is shown is dismissed at once through its own
     * callback. Otherwise the first call lazily adds a black, match-parent VideoContainer to the
     * decor view, which is then reused. The method applies fullscreen and orientation, then shows
     * the view.
     */
    public void showCustomView(View view, int requestedOrientation,
                               IX5WebChromeClient.CustomViewCallback callback) {
        if (customViewCallback != null) {
            callback.onCustomViewHidden();
        } else {
            mOriginOrientation = mInActivity.getRequestedOrientation();
            // Masking keeps only the fullscreen bit, so the saved value is either 0 or
            // FLAG_FULLSCREEN and can be passed straight back to setFlags with the same mask.
            mOriginFullscreenFlag = mInActivity.getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_FULLSCREEN;

            if (customContainer == null) {
                customContainer = new VideoContainer(mInActivity);
                customContainer.setBackgroundColor(Color.BLACK);
                ((ViewGroup) mInActivity.getWindow().getDecorView()).addView(customContainer,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (!mIsDisableFullScreen) {
                mInActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mInActivity.setRequestedOrientation(requestedOrientation);

            isVideoPlaying = true;
            customContainer.addView(view);
            customView = view;
            customViewCallback = callback;

            customContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Does nothing when no custom view is shown. It hides the container and notifies the callback,
     * then empties the container and restores the fullscreen bit and orientation. The container
     * stays attached to the decor view for reuse.
     */
    public void onHideCustomView() {
        if (customViewCallback != null) {
            customView.setKeepScreenOn(false);
            customContainer.setVisibility(View.GONE);

            customViewCallback.onCustomViewHidden();
            // Exceptions from removing child views are ignored so the window state is still
            // restored below.
            try {
                customContainer.removeAllViews();
            } catch (Exception e) {

            }
            if (!mIsDisableFullScreen) {
                mInActivity.getWindow()
                        .setFlags(mOriginFullscreenFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mInActivity.setRequestedOrientation(mOriginOrientation);

            customView = null;
            customViewCallback = null;
            isVideoPlaying = false;
        }
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissionsCallback callback) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        client.mLog.d(TAG, "openFileChooser");
        SLog.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType
                + "has capture" + capture);
        if (this.mUploadMessage2 != null) {
            // Callback canceled
            this.mUploadMessage2.onReceiveValue(null);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String _acceptType = "*/*";
        if (!TextUtils.isEmpty(acceptType)) {
            _acceptType = acceptType;
        }
        intent.setType(_acceptType);
        if (webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            mUploadMessage2 = uploadMsg;
            activity.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        client.mLog.d(TAG, "onShowFileChooser:" + webView.getUrl());
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (null != fileChooserParams && null != fileChooserParams.getAcceptTypes() && fileChooserParams.getAcceptTypes().length > 0) {
            String _acceptType = fileChooserParams.getAcceptTypes()[0];
            intent.setType(TextUtils.isEmpty(_acceptType) ? "*/*" : _acceptType);
        } else {
            intent.setType("*/*");
        }
        if (webView.getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getContext();
            this.mUploadMessage = filePathCallback;
            activity.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }
        // Returns true even when the context is not an Activity and no chooser was started.
        return true;
    }

    /**
     * Overload for the platform FileChooserParams type; it only logs and returns false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        client.mLog.d(TAG, "onShowFileChooser: android.webkit.WebChromeClient.FileChooserParams" + webView.getUrl());
        return false;
    }

    /**
     * Older extension callback; it only logs and always returns null.
     */
    private Object onMiscCallBack(final CustomWebView webView, final String url, final Bundle extras) {
        client.mLog.d(TAG + "_MiscCallBack", "onMiscCallBack old");
        return null;
    }

    /**
     * Stores the four report objects in mCoreDumpData under fixed keys, overwriting the previous
     * report. This happens only when the view and its plugin engine are non-null; the method
     * always returns null.
     */
    private Object onMiscCallBack(final CustomWebView webView, final String url, final Bundle extras, Object performanceData, Object requestData, Object responseData, Object errorCode) {
        client.mLog.d(TAG + "_MiscCallBack", "onMiscCallBack new");
        if (webView != null) {
            final WebViewPluginEngine mPluginEngine = webView.getPluginEngine();
            if (mPluginEngine == null) {
                client.mLog.d(TAG, "WebCoreDump No JS plugin engine to web core dump");
                return null;
            }
            if (mCoreDumpData == null) {
                mCoreDumpData = new HashMap<String, Object>(4);
            }
            mCoreDumpData.put("performanceData", performanceData);
            mCoreDumpData.put("requestData", requestData);
            mCoreDumpData.put("responseData", responseData);
            mCoreDumpData.put("errorCode", errorCode);
        }
        return null;
    }

    /**
     * Runs initPluginEngine, initWebView, bindWebViewClient and bindWebChromeClient in that order,
     * tracing each step's uptime duration in milliseconds under its own key. initWebView depends
     * on the engine made just before it.
     */
    final void buildBaseWebView(JsApiParserFactory parserFactory, WebAccelerateHelper.CommonJsPluginFactory jsPluginFactoryImpl) {
        client.mLog.d(TAG, "buildBaseWebView");
        long startTime = SystemClock.uptimeMillis();
        initPluginEngine(parserFactory, jsPluginFactoryImpl);
        mTracer.trace("initPluginEngineTime", SystemClock.uptimeMillis() - startTime);
        startTime = SystemClock.uptimeMillis();
        initWebView(mInActivity);
        mTracer.trace("buildWebViewTime", SystemClock.uptimeMillis() - startTime);
        startTime = SystemClock.uptimeMillis();
        bindWebViewClient();
        mTracer.trace("bindWebViewClientTime", SystemClock.uptimeMillis() - startTime);
        startTime = SystemClock.uptimeMillis();
        bindWebChromeClient();
        mTracer.trace("bindWebChromeClientTime", SystemClock.uptimeMillis() - startTime);
    }

    /**
     * 是否X5原有的bug需要降低版本解决
     */
    protected boolean isReduceToLowerVersion() {
        // Subclasses return true to skip request-based interception, the file chooser, HTTP error
        // handling and response logging.
        return false;
    }

    /**
     * Updates the progress controller, then calls the matching hook, then sends the event to the
     * view's plugin engine. The page callbacks cast the view to CustomWebView without checking.
     */
    private class WebViewClientImpl extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            client.mLog.d(TAG, "onPageStarted:" + url);
            // Each page start after the first resets the controller to 0 unless it is already
            // there.
            if (!mIsFirstOnPageStart && progressBarController != null
                    && progressBarController.getCurStatus() != 0) {
                progressBarController.enterStatus((byte) 0);
            }
            if (mIsFirstOnPageStart) {
                mIsFirstOnPageStart = false;
            }
            super.onPageStarted(view, url, favicon);
            AbsWebView.this.onPageStarted(view, url, favicon);
            final CustomWebView customWebView = (CustomWebView) view;
            final WebViewPluginEngine mPluginEngine = customWebView.getPluginEngine();
            if (mPluginEngine != null) {
                mPluginEngine.handleEvent(customWebView, url, 0, null);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.mLog.d(TAG, "onPageFinished:" + url);
            if (progressBarController != null) {
                // Every finish moves the controller to status 2 before the hook runs and event 1
                // is sent.
                progressBarController.enterStatus((byte) 2);
            }
            super.onPageFinished(view, url);
            AbsWebView.this.onPageFinished(view, url);
            final CustomWebView customWebView = (CustomWebView) view;
            final WebViewPluginEngine mPluginEngine = customWebView.getPluginEngine();
            if (mPluginEngine != null) {
                mPluginEngine.handleEvent(customWebView, url, 1, null);
            }
        }

        /**
         * Logs the primary error, the certificate and the filtered page URL, then cancels, so the
         * page with the certificate error is not loaded.
         */
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            SslCertificate cert = error.getCertificate();
            String url = view.getUrl();
            client.mLog.w(TAG, "onReceivedSslError:" + error.getPrimaryError()
                    + ", cert=" + (cert == null ? "null" : cert.toString())
                    + ", pageUrl=" + Util.filterKeyForLog(url));
            handler.cancel();
        }

        /**
         * Only logs the host and realm; the superclass decides the outcome.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            client.mLog.d(TAG, "onReceivedHttpAuthRequest:" + host + " , " + realm);
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        /**
         * Only failures whose URL judgeIndex accepts as the main page reach the hook and the
         * engine, as error type 2 with the original code.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.mLog.w(TAG, "onReceivedError:" + errorCode
                    + ", desc=" + description + ", url=" + failingUrl);
            if (judgeIndex(failingUrl)) {
                AbsWebView.this.onReceivedError(view, errorCode, description, failingUrl);
                final CustomWebView customWebView = (CustomWebView) view;
                final WebViewPluginEngine mPluginEngine = customWebView.getPluginEngine();
                if (mPluginEngine != null) {
                    mPluginEngine.handleError(customWebView, failingUrl, 2, errorCode);
                }
            }
        }

        /**
         * For a main-page HTTP error, the status code goes to the engine as error type 3 with the
         * request URL.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (isReduceToLowerVersion()) {
                client.mLog.d(TAG, "onReceivedHttpError...return");
            } else {
                int errorCode = errorResponse.getStatusCode();
                String errorMsg = request.getUrl().toString();
                client.mLog.w(TAG, "onReceivedHttpError url:" + request.getUrl().toString()
                        + " method:" + request.getMethod() + " stateCode:" + errorResponse.getStatusCode());

                if (judgeIndex(errorMsg)) {
                    AbsWebView.this.onReceivedHttpError(view, request, errorResponse);
                    final CustomWebView customWebView = (CustomWebView) view;
                    final WebViewPluginEngine engine = customWebView.getPluginEngine();
                    if (engine != null) {
                        engine.handleError(customWebView, errorMsg, 3, errorCode);
                    }
                }
            }
        }

        /**
         * The request-based error API gives no numeric code here, so -1 is sent to the hook and to
         * the engine as error type 2.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request != null) {
                String url = request.getUrl().toString();
                client.mLog.w(TAG, "onReceivedError newVersion, url=" + request.getUrl().toString());
                if (judgeIndex(url)) {
                    AbsWebView.this.onReceivedError(view, UNKOWN_ERROR_CODE,
                            "new version error", url);
                    final CustomWebView customWebView = (CustomWebView) view;
                    final WebViewPluginEngine engine = customWebView.getPluginEngine();
                    if (engine != null) {
                        engine.handleError(customWebView, url, 2, UNKOWN_ERROR_CODE);
                    }
                }
            }
        }

        /**
         * Returns false only when the WebView should load the URL itself. Any http(s) URL first
         * becomes the new mWebUrl. "about:blank" is blocked. URLs claimed by the engine or the
         * hook are consumed. file, data and http(s) URLs are loaded unless event 10 returns true.
         * Other schemes open an ACTION_VIEW activity while the view is resumed.
         */
        @SuppressLint("DefaultLocale")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            client.mLog.d(TAG, "shouldOverrideUrlLoading " + Util.filterKeyForLog(url));
            if (view instanceof CustomWebView) {
                final CustomWebView customWebView = (CustomWebView) view;
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    mWebUrl = url;
                    customWebView.mPerfFirstLoadTag = false;
                }
                if (!TextUtils.isEmpty(url)) {
                    if ("about:blank;".equals(url) || "about:blank".equals(url)) {
                        return true;
                    }
                    boolean returnValue = true;
                    // Only http and data URLs are added to the view's context log, after key
                    // filtering.
                    if (url.startsWith("http") || url.startsWith("data:")) {
                        CustomWebView.addContextLog(Util.filterKeyForLog(url));
                    }
                    try {

                        final WebViewPluginEngine mPluginEngine = customWebView.getPluginEngine();
                        if ((mPluginEngine != null && mPluginEngine.handleRequest(customWebView, url))
                                || AbsWebView.this.shouldOverrideUrlLoading(view, url)) {
                            returnValue = true;
                        } else if (url.startsWith("file://") || url.startsWith("data:")
                                || url.startsWith("http://") ||
                                url.startsWith("https://")) {
                            if (mPluginEngine != null && mPluginEngine.handleEvent(customWebView, url,
                                    10, null)) {
                                returnValue = true;
                            } else {
                                returnValue = false;
                            }
                        } else {
                            // Example: "tel:123" launches a new-task ACTION_VIEW activity when the
                            // view is resumed. If the view is paused or no activity can handle it,
                            // the method still returns true, so the WebView never tries to load
                            // it.
                            Uri uri = Uri.parse(url);
                            if (customWebView.isResume() && uri != null) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    customWebView.getContext().startActivity(intent);
                                    returnValue = true;
                                } catch (ActivityNotFoundException e) {
                                    client.mLog.e(TAG, "startActivity error:" + e.getMessage());
                                }
                            }
                        }
                        return returnValue;
                    } catch (RuntimeException e) {
                        // A RuntimeException is logged and the URL is treated as handled.
                        String exceString = Util.getStackTraceString(e);
                        client.mLog.e(TAG, exceString);
                        return true;
                    }
                }
            }

            // Views that are not CustomWebView, and empty URLs, are always blocked.
            return true;
        }

    }

    /**
     * X5 client extension that logs intercepted responses, feeds core-dump data, and hands every
     * touch and scroll callback to the CustomWebView's matching View-taking methods.
     */
    private final class DownloadQQBrowserExtension extends ProxyWebViewClientExtension {
        private CustomWebView webView;

        DownloadQQBrowserExtension(CustomWebView webView) {
            this.webView = webView;
        }

        /**
         * Response logging is skipped when isReduceToLowerVersion is true; otherwise the status
         * code is logged as the error code.
         */
        @Override
        public void onResponseReceived(WebResourceRequest request, WebResourceResponse response, int statusCode) {
            if (isReduceToLowerVersion()) {
                client.mLog.d(TAG, "onResponseReceived...return");
            } else {
                logInterceptedRequest(request, response, statusCode);
            }
        }

        @Override
        public Object onMiscCallBack(String url, Bundle extras) {
            client.mLog.d(TAG + "_MiscCallBack", "onMiscCallBack old extension");
            AbsWebView.this.onMiscCallBack(webView, url, extras);
            return null;
        }

        @Override
        public Object onMiscCallBack(String url, Bundle extras, Object performanceData, Object requestData, Object responseData, Object errorCode) {
            client.mLog.d(TAG + "_MiscCallBack", "onMiscCallBack new extension");
            // Only the "onReportResourceInfo" value in the url argument routes the report data
            // into mCoreDumpData; the method always returns null.
            if (url.equalsIgnoreCase("onReportResourceInfo")) {
                AbsWebView.this.onMiscCallBack(webView, url, extras, performanceData, requestData, responseData, errorCode);
            }
            return null;
        }

        /**
         * The touch and scroll callbacks below return whatever CustomWebView returns, so event
         * handling depends entirely on that class.
         */
        @Override
        public boolean onTouchEvent(MotionEvent e, View view) {
            return webView.onTouchEvent(e, view);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event, View view) {
            return webView.onInterceptTouchEvent(event, view);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View view) {
            return webView.dispatchTouchEvent(event, view);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
            return webView.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            webView.onScrollChanged(l, t, oldl, oldt, view);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            webView.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }

        @Override
        public void computeScroll(View view) {
            webView.computeScroll(view);
        }
    }

}
