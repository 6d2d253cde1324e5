/*
 * Weex module for navigation. push takes the url from a JSON parameter and opens it in a new
 * WXPageActivity from the instance's context, and pop finishes that context when it is an
 * Activity. Each call reports its result to the callback when one is given.
 */
package com.tencent.qqsport.extendweex.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.qqsport.extendweex.activity.WXPageActivity;

/**
 * Page navigation for JS: push({"url": bundleUrl}) opens the bundle in a new WXPageActivity, pop()
 * closes the current page. Both answer "WX_SUCCESS" or "WX_FAILED".
 */
public class NavigatorModule extends WXModule {
    public static final String TAG = "NavigatorModule";
    private static final String MSG_SUCCESS = "WX_SUCCESS";
    private static final String MSG_FAILED = "WX_FAILED";

    @JSMethod(uiThread = true)
    public void push(String param, JSCallback callback) {
        String url = null;
        try {
            // A param that is not JSON or has no url leaves url null or empty, so the call answers
            // failure instead of throwing.
            url = JSON.parseObject(param).getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            answer(callback, MSG_FAILED);
            return;
        }
        WXPageActivity.openWeexActivityWithUrl(context, url);
        answer(callback, MSG_SUCCESS);
    }

    @JSMethod(uiThread = true)
    public void pop(String param, JSCallback callback) {
        Context context = mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
        // Only an Activity can be finished; any other kind of context, or a missing instance,
        // answers failure.
        if (context instanceof Activity) {
            ((Activity) context).finish();
            answer(callback, MSG_SUCCESS);
        } else {
            answer(callback, MSG_FAILED);
        }
    }

    /**
     * JS may call without a callback; then nothing is sent.
     */
    private void answer(JSCallback callback, String msg) {
        if (callback != null) {
            callback.invoke(msg);
        }
    }
}
