package com.tencent.qqsport.extendweex.util;

import android.content.Context;

import com.tencent.qqsport.component.utils.NetInfoUtil;

/**
 * NetInfoUtil for the Weex modules (registerNetChangeReceiver, unregisterNetEventHandler), plus the
 * connection type as one number.
 */
public class NetworkUtils extends NetInfoUtil {

    /**
     * NET_WIFI when wifi is up (with or without mobile), NET_MOBILE on mobile alone, else NET_NONE.
     */
    public static int getNetworkType(Context context) {
        if (isWifiConn(context)) {
            return NET_WIFI;
        }
        return isMobileConn(context) ? NET_MOBILE : NET_NONE;
    }
}
