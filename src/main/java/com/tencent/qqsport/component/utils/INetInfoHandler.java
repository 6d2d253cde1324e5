/*
 * Callbacks for switches between no network, Wi-Fi and mobile; switches onto a network pass its
 * name.
 */
package com.tencent.qqsport.component.utils;

public interface INetInfoHandler {
    public void onNetWifi2Mobile(String netName);
    public void onNetMobile2Wifi(String netName);
    public void onNetNone2Wifi(String netName);
    public void onNetNone2Mobile(String netName);
    public void onNetMobile2None();
    public void onNetWifi2None();
}
