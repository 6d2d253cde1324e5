/*
 * Builds the web view used by WebViewActivity. createBuilder first configures the shared
 * WebViewManager (author, init, plugin engine factory), then constructs a builder and runs
 * onCreate and build. The overridden hooks create a TouchWebView, a RefreshView content layout
 * holding a loading overlay, and put the web view at index 0 under that overlay. After building,
 * seven JS plugins are inserted into the web view's plugin engine.
 */
package com.tencent.qqsport.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.build.WebViewBaseBuilder;
import com.tencent.qqsport.component.webview.parser.JsApiParserFactory;
import com.tencent.qqsport.component.webview.webviewplugin.WebAccelerateHelper;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;
import com.tencent.qqsport.ui.component.scroll.RefreshView;
import com.tencent.qqsport.ui.component.scroll.TouchWebView;
import com.tencent.qqsport.util.DevicesUtil;

public class WebViewBuilder extends WebViewBaseBuilder {
    private static final String TAG = "WebViewBuilder";

    public RefreshView mContentLayout;

    /**
     * 进入网页，先完成应用的基本配置
     */
    public static WebViewBuilder createBuilder(Activity activity, Intent intent) {
        // 初始化WebViewManager
        WebViewManager.getInstance().setAuthor(new WebViewAuthor());
        // The author is set before init, so the cookie provider is already in place when the
        // manager initializes.
        WebViewManager.getInstance().init(QQSportApplication.getInstance());
        // 记住CommonJS的工厂类
        WebViewManager.getInstance().createWebViewPluginEngine(new PluginFactory(), null, null);

        WebViewBuilder builder = new WebViewBuilder(activity, intent);
        builder.onCreate();
        builder.build();
        // The plugin engine comes from the built web view, so plugins can only be inserted after
        // build.
        WebViewPluginEngine engine = builder.getWebView().getPluginEngine();
        engine.insertPlugin(new UIPlugin(builder.webView));
        engine.insertPlugin(new SensorPlugin(builder.webView));
        engine.insertPlugin(new DevicePlugin(builder.webView));
        engine.insertPlugin(new CorePlugin(builder.webView));
        engine.insertPlugin(new LogPlugin(builder.webView));
        engine.insertPlugin(new PayJsPlugin(builder.webView));
        engine.insertPlugin(new PublicAccountPlugin(builder.webView));
        return builder;
    }

    protected WebViewBuilder(Activity activity, Intent intent, JsApiParserFactory jsApiParserFactory,
            WebAccelerateHelper.CommonJsPluginFactory commonJsProPlugin) {
        super(activity, intent, jsApiParserFactory, commonJsProPlugin);
    }

    public RelativeLayout mLoadingView;

    public WebViewBuilder(Activity activity, Intent intent) {
        super(activity, intent);
    }

    @Override
    public void initWebView() {
        // Without an activity webView stays null, and composeView then adds nothing.
        if (mInActivity != null) {
            client.mLog.d(TAG, "initWebView");
            webView = new TouchWebView(mInActivity);
            webView.setTracer(mTracer);
        }
    }

    @Override
    public void buildLayout() {
        mContentLayout = new RefreshView(mInActivity, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentLayout.setLayoutParams(lp);

        mLoadingView = new RelativeLayout(mInActivity);
        ViewGroup.LayoutParams mLoadingLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final float scale = DevicesUtil.DENSITY;
        // 46 dp converted to pixels with rounding: at density 3.0, 46 * 3.0 + 0.5 = 138.5,
        // truncated to 138.
        int mLoadSize = (int) (46 * scale + 0.5f);
        RelativeLayout.LayoutParams mLoadLoadingLp = new RelativeLayout.LayoutParams(mLoadSize,
                mLoadSize);
        mLoadLoadingLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContentLayout.addView(mLoadingView, mLoadingLp);

        // The default is true, so the overlay is hidden only when the extra is explicitly false.
        if (!mInActivity.getIntent().getBooleanExtra("webview_show_loading",
                true)) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void composeView() {
        if (webView != null) {
            // 0xff in the top byte makes the background fully opaque.
            webView.setBackgroundColor(0xff1f2139);
            getWebView();
            mContentLayout.setVisibility(View.VISIBLE);
            ((TouchWebView) webView).setOnOverScrollHandler(mContentLayout);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 places the web view beneath the loading view that buildLayout already added,
            // so the overlay draws on top.
            mContentLayout.addView(webView, 0, lp);
            mContentLayout.enableOverScroll(false);
        }
    }
    @Override
    public WebViewBaseBuilder setUrl(String url) {
        return super.setUrl(url);
    }
}
