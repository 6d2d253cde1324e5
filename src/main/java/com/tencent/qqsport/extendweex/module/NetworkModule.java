/*
 * Exposes networking and event-reporting calls to Weex JavaScript. request sends a JSON body
 * through requestJsonByWns and turns the IRequestListener result into a map for the JS callback.
 * getNetworkType reports an integer taken from NetworkUtils. addNetworkListen registers one shared
 * handler that keeps pushing network-change events to JS; it stays in mNetEventHandler until
 * onActivityDestroy unregisters and clears it. trackCustomKVEvent turns a JSON event description
 * into a string map for UserAction.
 */
package com.tencent.qqsport.extendweex.module;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.INetEventHandler;
import com.tencent.qqsport.extendweex.util.NetworkUtils;
import com.tencent.qqsport.network.wrap.GeneralJsonRequest;
import com.tencent.qqsport.network.wrap.WnsErrorCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;

import srf.JsonProxyRsp;

public class NetworkModule extends WXModule {
    public static final String TAG = "NetworkModule";
    /**
     * Created lazily by the first addNetworkListen and reused afterwards; null means nothing is
     * registered, and onActivityDestroy sets it back to null.
     */
    private INetEventHandler mNetEventHandler;

    @JSMethod(uiThread = false)
    public void request(String cmdNo, String postDataJson, final JSCallback callback) {
        SLog.d(TAG, "reqeust cmd:", cmdNo, ",reqJson:", postDataJson);
        // cmdNo is only logged here; the request body alone goes to the network layer. Success and
        // failure produce maps with different keys (ret/errmsg/rspJson versus errCode/errMsg), so
        // the JS side has to check which keys are present.
        requestJsonByWns(cmdNo, postDataJson, new IRequestListener() {
            @Override
            public void onSuccess(int code, String mmsg, String result) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("ret", code);
                resultMap.put("errmsg", mmsg);
                resultMap.put("rspJson", result);
                callback.invoke(resultMap);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("errCode", errCode);
                resultMap.put("errMsg", errMsg);
                callback.invoke(resultMap);
            }
        });
    }

    @JSMethod(uiThread = false)
    public void getNetworkType(JSCallback callback) {
        int networkType = NetworkUtils.getNetworkType(mWXSDKInstance.getContext());
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("type", networkType);
        callback.invoke(resultMap);
    }

    @JSMethod(uiThread = false)
    public void addNetworkListen(final JSCallback callback) {
        // Only the callback of the first call is captured. Later calls reach the registration
        // below with that same handler, so events keep going to the first callback until
        // onActivityDestroy clears it.
        if (mNetEventHandler == null) {
            mNetEventHandler = new INetEventHandler() {
                @Override
                public void onNetChangeEvent(boolean bEffect) {
                    SLog.d(TAG, "onNetChangeEvent:", bEffect);
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("isNetEffect", bEffect);
                    // invokeAndKeepAlive leaves the Weex callback usable, so every later network
                    // change can reach the same JS function.
                    callback.invokeAndKeepAlive(resultMap);
                }
            };
        }
        NetworkUtils.registerNetChangeReceiver(mWXSDKInstance.getContext(), mNetEventHandler);
    }

    @JSMethod(uiThread = true)
    public void trackCustomKVEvent(String pb_jsondata, final JSCallback callback) {
        if (callback != null) {
            Context context = mWXSDKInstance.getContext();
            JSONObject obj = null;
            try {
                // The payload has two levels because properties is itself a JSON string. For
                // example, event_id click with properties {"a":1} gives eventName click and the
                // map {a="1"}. Any parse error, including a missing properties string, lands in
                // the catch and reports ret -1.
                com.alibaba.fastjson.JSONObject jmap = JSON.parseObject(pb_jsondata);
                String eventName = jmap.getString("event_id");
                String paramString = jmap.getString("properties");
                HashMap<String, String> m = new HashMap<>();
                obj = new JSONObject(paramString);
                Iterator iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // getString turns numbers and booleans into their text, so the map handed to
                    // UserAction holds only strings.
                    String value = obj.getString(key);
                    m.put(key, value);
                }
                // The context is checked only after parsing succeeds. ret is sent as the strings
                // "0" or "-1", not as numbers.
                if (context != null) {
                    UserAction.onUserAction(eventName, true, -1L, -1L, m, false, false);
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("ret", "0");
                    callback.invoke(resultMap);
                } else {
                    Map<String, Object> resultMap2 = new HashMap<>();
                    resultMap2.put("ret", "-1");
                    callback.invoke(resultMap2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("ret", "-1");
                callback.invoke(errorMap);
            }
        }
    }

    public void requestJsonByWns(final String cmdNo, final String postDataJson, final IRequestListener requestListener) {
        SLog.d(TAG, "requestJsonByWns reqJson:", postDataJson);
        GeneralJsonRequest jsonRequest = new GeneralJsonRequest();
        jsonRequest.jsonStr = postDataJson;
        jsonRequest.execute().subscribe(new Action1<JsonProxyRsp>() {
            @Override
            public void call(JsonProxyRsp rsp) {
                // Success always reports code 0 and an empty message, and the raw response body is
                // passed through unparsed.
                requestListener.onSuccess(0, "", rsp.body);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // WnsErrorCode maps any Throwable from the observable to a code and message, so
                // request's JS callback never sees the exception itself.
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                requestListener.onFailed(errorInfo.errorCode, errorInfo.errMsg);
            }
        });
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mNetEventHandler != null) {
            NetworkUtils.unregisterNetEventHandler(mNetEventHandler);
            // Clearing the field lets a later addNetworkListen build and register a fresh handler.
            mNetEventHandler = null;
        }
    }

    public interface IRequestListener {
        void onSuccess(int code, String mssg, String result);

        void onFailed(int errCode, String msg);
    }
}
