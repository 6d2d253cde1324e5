package com.tencent.qqsport.component.webview.plugin;

import android.content.Context;

import com.tencent.qqsport.component.utils.DeviceInfoUtil;
import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;

/**
 * jsbridge://app/getAppVersion#cb answers {"version":…}, the app's version name.
 */
public class AppApiPlugin extends WebViewJSAPIPlugin {
    public AppApiPlugin() {
        super(null);
    }

    @Override
    public String getNameSpace() {
        return "app";
    }

    public String getAppVersion() {
        Context context = getContext();
        return JSONUtil.ArrToJSONStr("version", context == null ? "" : DeviceInfoUtil.getAppVersion(context));
    }
}
