/*
 * Supplies the common JavaScript plugin list by returning the parent factory's list unchanged;
 * nothing is added or removed here.
 */
package com.tencent.qqsport.webview;

import com.tencent.qqsport.component.webview.webviewplugin.WebAccelerateHelper;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPlugin;

import java.util.List;

public class PluginFactory extends WebAccelerateHelper.CommonJsPluginFactory {

    private static final String TAG = "PluginFactory";

    @Override
    public List<WebViewPlugin> getCommonJsPlugin() {
        List<WebViewPlugin> listCommon = super.getCommonJsPlugin();
        return listCommon;
    }
}
