/*
 * Lets Weex JavaScript open TogetherFragmentActivity for a peer user and reports the outcome in a
 * map. ret is 0 on success, -2 when no context is available, and -1 when parsing or launching
 * throws.
 */
package com.tencent.qqsport.extendweex.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.qqsport.activity.TogetherFragmentActivity;
import com.tencent.qqsport.extendweex.activity.AbsWeexActivity;

import java.util.HashMap;
import java.util.Map;

public class TogetherApiModule extends WXModule {
    public static final String TAG = "TogetherApiModule";
    private static final String KEY_RET = "ret";

    @JSMethod(uiThread = true)
    public void invite(String invToken, JSCallback callback) {
        try {
            JSONObject jmap = JSON.parseObject(invToken);
            // getLong yields a boxed Long, so a missing peerUid unboxes null and throws, which
            // reports -1.
            long peerUid = jmap.getLong("peerUid");
            if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
                AbsWeexActivity context = (AbsWeexActivity) mWXSDKInstance.getContext();
                // The peer uid is passed twice, once as text and once as a number.
                TogetherFragmentActivity.jumpTogetherActivity(context, 1, String.valueOf(peerUid), peerUid, 1);
                callback(callback, 0);
            } else {
                callback(callback, -2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback(callback, -1);
        }
    }

    private void callback(JSCallback callback, int ret) {
        // A null callback is skipped and an exception from invoke is only printed, so reporting
        // never breaks the caller.
        if (callback != null) {
            try {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put(KEY_RET, ret);
                callback.invoke(resultMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
