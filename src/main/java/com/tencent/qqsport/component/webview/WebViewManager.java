/*
 * Process-wide singleton that holds the host callbacks (settings, author, log, report, thread,
 * download) inside one WebViewPluginClient, plus the Application. Each setter is chainable,
 * ignores a null argument and writes into that shared client. Engine work is passed to the
 * WebAccelerateHelper singleton: preInit, then createWebViewPluginEngine and initEngine.
 * judgeSchemeAvailable reads that helper's engine, so the engine must exist before it is called.
 * The Sonic engine is created lazily from mApplication, so init(Application) should run before
 * getSonicEngine or preInitSonicSession.
 */
package com.tencent.qqsport.component.webview;

import android.app.Application;
import android.content.Context;

import com.tencent.qqsport.component.webview.build.WebViewPluginClient;
import com.tencent.qqsport.component.webview.interfaces.AppSettingInterface;
import com.tencent.qqsport.component.webview.interfaces.AuthorInterface;
import com.tencent.qqsport.component.webview.interfaces.DownloadInterface;
import com.tencent.qqsport.component.webview.interfaces.LogInterface;
import com.tencent.qqsport.component.webview.interfaces.ReportInterface;
import com.tencent.qqsport.component.webview.interfaces.ThreadInterface;
import com.tencent.qqsport.component.webview.parser.JsApiParserFactory;
import com.tencent.qqsport.component.webview.sonic.SonicRuntimeImpl;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebAccelerateHelper;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPlugin;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.util.List;

public class WebViewManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WebViewManager mInstance;
    /**
     * The no-argument init() sets a default client, and setClient only replaces it with a non-null
     * one, so this field stays non-null after construction.
     */
    private WebViewPluginClient mClient;
    private Application mApplication;
    private static final String TAG="WebViewManager";

    /**
     * Package-private, so code outside this package reaches the manager only through getInstance.
     */
    WebViewManager() {
        init();
    }

    private void init() {
        if (mClient == null) {
            mClient = new WebViewPluginClient();
        }
    }


    public WebViewManager init(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application is null");
        }
        mApplication = application;
        return this;
    }

    /**
     * Stores a new WebViewPluginClient built from the argument, not the argument itself. Later
     * setter calls change that new object, not the caller's instance. A null argument keeps the
     * current client.
     */
    public WebViewManager setClient(WebViewPluginClient client) {
        if (client != null) {
            mClient = new WebViewPluginClient(client);
        }
        return this;
    }

    /**
     * The fallback client is not stored, so setter calls would not reach it. Since mClient is set
     * in the constructor, the stored client is what callers normally get.
     */
    public WebViewPluginClient getClient() {
        return mClient != null ? mClient : new WebViewPluginClient();
    }

    /**
     * Double-checked creation: only the first caller that finds the field null, while holding the
     * class lock, builds the instance.
     */
    public static WebViewManager getInstance() {
        if (mInstance == null) {
            synchronized (WebViewManager.class) {
                if (mInstance == null) {
                    mInstance = new WebViewManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Like the other set* methods, this writes straight into a field of the shared client, so
     * every builder that reads the client later sees the new value.
     */
    public WebViewManager setAppSetting(AppSettingInterface appSetting) {
        if (appSetting != null) {
            mClient.mAppSetting = appSetting;
        }
        return this;
    }

    public WebViewManager preInit(Context context, QbSdk.PreInitCallback callback) {
        WebAccelerateHelper.getInstance().preInit(context, callback);
        return this;
    }

    /**
     * Same as the overload above, but with a callback whose two methods do nothing, for callers
     * that don't need to know when initialization ends.
     */
    public WebViewManager preInit(Context context) {
        WebAccelerateHelper.getInstance().preInit(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
            }
            @Override
            public void onCoreInitFinished() {
            }
        });
        return this;
    }

    public WebViewManager createWebViewPluginEngine(WebAccelerateHelper.CommonJsPluginFactory factory, List<WebViewPlugin> plugins, JsApiParserFactory parserFactory) {
        WebAccelerateHelper.getInstance().createWebViewPluginEngine(factory, plugins, parserFactory);
        return this;
    }

    /**
     * Calls getEngine() on the helper without a check, so the engine should already have been
     * created through createWebViewPluginEngine.
     */
    public boolean judgeSchemeAvailable(CustomWebView webView, String url) {
        return WebAccelerateHelper.getInstance().getEngine().judgeSchemeAvailable(webView, url);
    }

    public WebViewManager initEngine() {
        WebAccelerateHelper.getInstance().initEngine();
        return this;
    }

    public WebViewManager setAuthor(AuthorInterface author) {
        if (author != null) {
            mClient.mAuthor = author;
        }
        return this;
    }

    public WebViewManager setLog(LogInterface log) {
        if (log != null) {
            mClient.mLog = log;
        }
        return this;
    }

    public WebViewManager setReport(ReportInterface report) {
        if (report != null) {
            mClient.mReport = report;
        }
        return this;
    }

    public WebViewManager setThread(ThreadInterface thread) {
        if (thread != null) {
            mClient.mThread = thread;
        }
        return this;
    }

    public WebViewManager setDownloadListener(DownloadInterface download) {
        if (download != null) {
            mClient.mDownload = download;
        }
        return this;
    }

    public DownloadInterface getDownloadListener() {
        return mClient != null ? mClient.mDownload : null;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void removeSession(Context context) {
        WebAccelerateHelper.removeSession(context);
    }


    /**
     * While SonicEngine does not yet allow getInstance, it creates the engine with a runtime bound
     * to mApplication and a default SonicConfig. Later calls return that same instance.
     */
    public SonicEngine getSonicEngine() {
        if (!SonicEngine.isGetInstanceAllowed()) {
            return SonicEngine.createInstance(new SonicRuntimeImpl(mApplication), new SonicConfig());
        }
        return SonicEngine.getInstance();
    }

    /**
     * Logs through the client's logger, then pre-creates a Sonic session for the URL with a
     * default session config on the shared engine.
     */
    public void preInitSonicSession(String url) {
        mClient.mLog.d("SonicImpl_WebViewManager", "preInit sonic url=" + url);
        getInstance().getSonicEngine().preCreateSession(url, new SonicSessionConfig());
    }


}
