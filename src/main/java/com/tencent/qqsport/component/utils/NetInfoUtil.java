/*
 * Static facade over NetInfoImpl. Each state getter first calls checkInitOps, so the first query
 * with any Context registers the connectivity receiver and seeds the shared state. Later calls
 * find initHandler set and only read the static fields. Listener registration and removal pass
 * straight through.
 */
package com.tencent.qqsport.component.utils;

import android.content.Context;
import android.net.NetworkInfo;

public class NetInfoUtil {

    public final static int NET_NONE = -1;
    public final static int NET_MOBILE = 0;
    public final static int NET_WIFI = 1;
    public final static int NET_WIFI_NEEDAUTH = 2;

    /**
     * Generation codes stored in NetInfoImpl.mobileInfo; MOBILE_UNKNOWN is its starting value.
     */
    public final static int MOBILE_NONE = -1;
    public final static int MOBILE_2G = 0;
    public final static int MOBILE_3G = 1;
    public final static int MOBILE_4G = 2;
    public final static int MOBILE_UNKNOWN = 3;

    public static void registerConnectionChangeReceiver(Context context, INetInfoHandler netInfoHandler) {
        NetInfoImpl.registerConnectionChangeReceiver(context, netInfoHandler);
    }

    public static void registerNetChangeReceiver(Context context, INetEventHandler netEventHandler) {
        NetInfoImpl.registerNetChangeReceiver(context, netEventHandler);
    }

    public static boolean isWifiConn(Context context) {
        NetInfoImpl.checkInitOps(context);
        return NetInfoImpl.isWifiConn();
    }

    public static boolean isMobileConn(Context context) {
        NetInfoImpl.checkInitOps(context);
        return NetInfoImpl.isMobileConn();
    }

    public static String getCurrentAPN(Context context) {
        NetInfoImpl.checkInitOps(context);
        return NetInfoImpl.currentAPN;
    }

    /**
     * Returns MOBILE_UNKNOWN until a transition onto mobile has been handled, because
     * initialization itself records no transition.
     */
    public static int getMobileInfo(Context context) {
        NetInfoImpl.checkInitOps(context);
        return NetInfoImpl.getMobileInfo();
    }

    /**
     * Wi-Fi wins even when mobile is also up. Mobile-only gives 2G, 3G, 4G or UNKNOWN, and no link
     * gives an empty string. Each inner call repeats checkInitOps, which returns at once after
     * setup.
     */
    public static String getNetWorkTypeString(Context c) {
        if (isWifiConn(c)) {
            return "WIFI";
        }
        if (isMobileConn(c)) {
            switch (NetInfoUtil.getMobileInfo(c)) {
                case NetInfoUtil.MOBILE_NONE:
                case NetInfoUtil.MOBILE_UNKNOWN:
                    return "UNKNOWN";
                case NetInfoUtil.MOBILE_2G:
                    return "2G";
                case NetInfoUtil.MOBILE_3G:
                    return "3G";
                case NetInfoUtil.MOBILE_4G:
                    return "4G";
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Subtype of the latest NetworkInfo seen, which may come from an ignored MMS broadcast.
     */
    public static String getSubtypeName(Context context) {
        NetInfoImpl.checkInitOps(context);
        return NetInfoImpl.subtypeName;
    }

    public static boolean isNetSupport(Context context) {
        NetInfoImpl.checkInitOps(context);
        return NetInfoImpl.isNetSupprt();
    }

    public static NetworkInfo getRecentNetworkInfo(Context context) {
        NetInfoImpl.checkInitOps(context);
        return NetInfoImpl.getRecentNetworkInfo();
    }

    public static boolean unregisterNetInfoHandler(INetInfoHandler handler) {
        return NetInfoImpl.unregisterNetInfoHandler(handler);
    }

    public static boolean unregisterNetEventHandler(INetEventHandler handler) {
        return NetInfoImpl.unregisterNetEventHandler(handler);
    }
}
