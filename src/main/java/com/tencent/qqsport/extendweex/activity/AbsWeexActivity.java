/*
 * Hosts one Weex page inside an Activity: loadUrl stores the URL, makes a WXSDKInstance when none
 * exists and renders it, and renderPage can be called again to render on the current instance. The
 * Activity is the instance's render listener, so the view the SDK builds lands in mContainer
 * through onViewCreated. Activity results, permission results and the Activity's destruction are
 * passed on to the live instance.
 */
package com.tencent.qqsport.extendweex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * An Activity that shows one Weex page in mContainer: loadUrl renders a bundle URL, and
 * createWeexInstance + renderPage render it again. The instance hears of the Activity's results
 * and its end.
 */
public class AbsWeexActivity extends Activity implements IWXRenderListener {
    protected ViewGroup mContainer;
    protected WXSDKInstance mInstance;
    protected Uri mUri;
    protected String mUrl;

    /**
     * Any earlier instance is destroyed first, so at most one instance has this Activity as its
     * listener.
     */
    protected void createWeexInstance() {
        destroyWeexInstance();
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
    }

    protected void destroyWeexInstance() {
        if (mInstance != null) {
            mInstance.onActivityDestroy();
            mInstance = null;
        }
    }

    protected void loadUrl(String url) {
        mUrl = url;
        if (mInstance == null) {
            createWeexInstance();
        }
        renderPage();
    }

    /**
     * Renders the URL last loaded, or else the bundle mUri (a hot-reload page has loaded none).
     */
    protected void renderPage() {
        // Read as (mUrl != null || mUri == null) ? mUrl : mUri. With mUrl null and mUri set to a
        // file URI, the file URI's string is rendered; with both null, null is passed on.
        String url = mUrl != null || mUri == null ? mUrl : mUri.toString();
        preRenderPage();
        Map<String, Object> options = new HashMap<>();
        options.put(WXSDKInstance.BUNDLE_URL, url);
        // Needs mInstance to be set, by createWeexInstance or loadUrl. The class's simple name is
        // the page name, and the same url is both the BUNDLE_URL option and the URL that is
        // fetched.
        mInstance.renderByUrl(getClass().getSimpleName(), url, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    protected void preRenderPage() {
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Each new root view replaces whatever the container held, so a re-render does not stack
        // pages; without a container the view is not shown.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mInstance != null) {
            mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWeexInstance();
    }
}
