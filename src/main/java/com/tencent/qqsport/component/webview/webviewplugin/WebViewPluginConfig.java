/*
 * Holds a static table of plugin descriptors. When the class loads, it numbers each entry from 1
 * in table order and indexes the asynchronous ones by namespace for lookup.
 */
package com.tencent.qqsport.component.webview.webviewplugin;

import java.util.HashMap;
import java.util.Map;

public class WebViewPluginConfig {
    public static final String INSERT_PLUGINS_ARRAY = "insertPluginsArray";
    public static final PluginInfo[] list = {};
    public static final Map<String, PluginInfo> map = new HashMap<>();

    static {
        for (int i = 0, length = list.length; i < length; ++i) {
            PluginInfo pluginInfo = list[i];
            // The index is the 1-based position in the table, so the third entry gets index 3.
            pluginInfo.index = i + 1;
            // Only async entries with a non-empty namespace are indexed; if a namespace repeats,
            // the later entry replaces the earlier one.
            if (pluginInfo.async && pluginInfo.namespace != null && pluginInfo.namespace.length() > 0) {
                map.put(pluginInfo.namespace, pluginInfo);
            }
        }
    }

    public static class PluginInfo {
        public Class<? extends WebViewPlugin> classType;
        public String desc;                 // 插件功能描述
        public String version;              // 插件版本
        public int index;
        public boolean async;               // 是否异步调用
        public String namespace;

        public PluginInfo(Class<? extends WebViewPlugin> classType, String namespace, String desc, String version) {
            this.classType = classType;
            this.desc = desc;
            this.version = version;
            this.namespace = namespace;
            // Every descriptor made by this constructor is async, so it goes into the namespace
            // map whenever its namespace is non-empty.
            this.async = true;
        }
    }
}
