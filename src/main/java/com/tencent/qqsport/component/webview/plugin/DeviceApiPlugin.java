package com.tencent.qqsport.component.webview.plugin;

import android.content.Context;
import android.os.Build;

import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.webview.utils.Util;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

/**
 * jsbridge://device/getNetworkType#cb answers {"type":"WIFI"|"4G"|…|""} ("" offline);
 * jsbridge://device/getSystemInfo#cb answers {"os":"android","osVersion":…,"model":…,"brand":…}.
 */
public class DeviceApiPlugin extends WebViewJSAPIPlugin {
    public DeviceApiPlugin() {
        super(null);
    }

    @Override
    public String getNameSpace() {
        return "device";
    }

    public String getNetworkType() {
        Context context = getContext();
        return JSONUtil.ArrToJSONStr("type", context == null ? "" : Util.getNetWorkTypeString(context));
    }

    public String getSystemInfo() {
        return JSONUtil.ArrToJSONStr("os", "android", "osVersion", Build.VERSION.RELEASE, "model", Build.MODEL,
                "brand", Build.BRAND);
    }
}
