package com.tencent.qqsport.webview;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.qqsport.component.utils.DeviceInfoUtil;
import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

/**
 * jsbridge://qbizApi/getDeviceInfo#cb (also through the Weex jsapi module) answers
 * {"os":"android","osVersion":…,"model":…,"brand":…,"appVersion":…,"screenWidth":px,"screenHeight":px}.
 */
public class DevicePlugin extends WebViewJSAPIPlugin {
    private static final String NAME_SPACE = "qbizApi";

    public DevicePlugin(CustomWebView webView) {
        super(webView);
    }

    @Override
    public String getNameSpace() {
        return NAME_SPACE;
    }

    public String getDeviceInfo() {
        Context context = getContext();
        DisplayMetrics dm = context == null ? null : context.getResources().getDisplayMetrics();
        return JSONUtil.ArrToJSONStr("os", "android", "osVersion", Build.VERSION.RELEASE, "model", Build.MODEL,
                "brand", Build.BRAND, "appVersion", context == null ? "" : DeviceInfoUtil.getAppVersion(context),
                "screenWidth", dm == null ? 0 : dm.widthPixels, "screenHeight", dm == null ? 0 : dm.heightPixels);
    }
}
