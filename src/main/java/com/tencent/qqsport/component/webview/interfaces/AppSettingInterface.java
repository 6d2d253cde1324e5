/*
 * Supplies host-app details the web view component needs, such as channel, version, app name,
 * network type and debug state.
 */
package com.tencent.qqsport.component.webview.interfaces;

public interface AppSettingInterface {

    String getChannelName();

    String getVersionCode();

    String getSubVersion();

    String getAppName();

    boolean isColorLevel();

    String getNetWorkTypeString();

    boolean isDebugVersion();

    String getExtraUA();

    String getProcessName();
}
