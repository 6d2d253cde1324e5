/*
 * Runs an IWebViewBuilder's six steps in fixed order, from pre-init to load URL, and times each
 * step. curStep remembers how far earlier calls got, so construct can be called again with a
 * higher step to continue from there without repeating finished steps. Pre-init does its work only
 * when the intent asks for it through boolean extras. After the load step, the timing summary is
 * logged through the shared client's logger.
 */
package com.tencent.qqsport.component.webview.build;

import android.content.Intent;
import android.os.SystemClock;

import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.webviewplugin.WebAccelerateHelper;

class WebViewDirector {
    private static final String TAG = "WebViewDirector";
    private IWebViewBuilder mWebViewBaseBuilder;
    private long mBuildWebViewTime = 0;
    private long mBuildLayoutTime = 0;
    private long mComposeViewTime = 0;
    private long mInitWebViewTime = 0;
    private long mPreInitTime = 0;
    /**
     * Number of the next step to run, from 0 to 6. It only increases, so each step runs at most
     * once per director.
     */
    private int curStep = 0;

    WebViewDirector(final IWebViewBuilder builder) {
        mWebViewBaseBuilder = builder;
        curStep = 0;
    }

    /**
     * Runs every step from curStep up to and including step. Example: with curStep 0 and step 1,
     * pre-init and layout run, curStep becomes 2, and the call returns at the initWebView check. A
     * step lower than curStep runs nothing.
     */
    void construct(Intent intent, int step) {
        if (mWebViewBaseBuilder != null) {
            //pre init
            if (curStep <= 0) {
                // Stops before a step that is beyond the requested one. Every later block applies
                // the same check.
                if (curStep > step) {
                    return;
                }

                long start = SystemClock.uptimeMillis();
                // The plugin engine is pre-initialized and the key is fetched early only when the
                // matching intent extra is true. Both default to false.
                if (intent != null && intent.getBooleanExtra("pre_init_webview_plugin", false)) {
                    mWebViewBaseBuilder.preInitWebViewPlugin();
                }

                if (intent != null && intent.getBooleanExtra("pre_get_key", false)) {
                    WebAccelerateHelper.getInstance().preGetKey(intent);
                }

                if (intent != null) {
                    intent.getStringExtra("url");
                }

                mPreInitTime = SystemClock.uptimeMillis() - start;
                mWebViewBaseBuilder.trace("webViewPreInitTime", mPreInitTime);
                curStep++;
            }

            //build layout
            if (curStep <= 1) {
                if (curStep > step) {
                    return;
                }
                long start = SystemClock.uptimeMillis();
                mWebViewBaseBuilder.buildLayout();
                mBuildLayoutTime = SystemClock.uptimeMillis() - start;
                mWebViewBaseBuilder.trace("buildLayoutTime", mBuildLayoutTime);
                curStep++;
            }


            //initWebView
            if (curStep <= 2) {
                if (curStep > step) {
                    return;
                }
                long start = SystemClock.uptimeMillis();
                mWebViewBaseBuilder.initWebView();
                mInitWebViewTime = SystemClock.uptimeMillis() - start;
                mWebViewBaseBuilder.trace("initWebViewTime", mInitWebViewTime);
                curStep++;
            }

            //composeView
            if (curStep <= 3) {
                if (curStep > step) {
                    return;
                }
                long start = SystemClock.uptimeMillis();
                mWebViewBaseBuilder.composeView();
                mComposeViewTime = SystemClock.uptimeMillis() - start;
                mWebViewBaseBuilder.trace("composeViewTime", mComposeViewTime);
                curStep++;
            }

            //buildWebView
            if (curStep <= 4) {
                if (curStep > step) {
                    return;
                }
                long start = SystemClock.uptimeMillis();
                mWebViewBaseBuilder.buildWebView();
                mBuildWebViewTime = SystemClock.uptimeMillis() - start;
                mWebViewBaseBuilder.trace("buildWebViewTime", mBuildWebViewTime);
                curStep++;
            }

            //loadUrl
            if (curStep <= 5) {
                if (curStep > step) {
                    return;
                }
                mWebViewBaseBuilder.loadUrl();
                curStep++;
            }

            // Reached only when no check returned early, meaning every step has run. Each later
            // call, for any step, skips all blocks and logs this summary again.
            String performStr = "mPreInitTime : " + mPreInitTime +
                    ", mBuildLayoutTime : " + mBuildLayoutTime +
                    ", mInitWebViewTime " + mInitWebViewTime +
                    ", mComposeViewTime " + mComposeViewTime +
                    ", mBuildWebViewTime " + mBuildWebViewTime;
            WebViewManager.getInstance().getClient().mLog.i(TAG, performStr);
        }
    }
}
