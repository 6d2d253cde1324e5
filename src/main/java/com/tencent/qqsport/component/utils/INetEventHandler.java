/*
 * Callback told whether the network is connected after a change.
 */
package com.tencent.qqsport.component.utils;

public interface INetEventHandler {
    public void onNetChangeEvent(boolean connected);
}
