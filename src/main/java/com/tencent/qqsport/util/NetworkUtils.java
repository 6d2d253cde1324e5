/*
 * Answers network questions for the app. Whether a network is usable and its type name come
 * straight from NetInfoUtil, while the local IPv4 address is found by walking the device's network
 * interfaces. The methods keep no state, so they can be called in any order.
 */
package com.tencent.qqsport.util;

import android.content.Context;

import com.tencent.qqsport.component.utils.NetInfoUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetInfoUtil.isNetSupport(context);
    }

    /**
     * "WIFI", "2G", "3G", "4G", "UNKNOWN", or "" when not connected.
     */
    public static String getNetWorkName(Context context) {
        return NetInfoUtil.getNetWorkTypeString(context);
    }

    /**
     * The device's first IPv4 address that is not a loopback one, or "" when it has none.
     */
    public static String getIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces; the null
            // check treats that as having no address.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 and loopback addresses are passed over. The first match in the order
                    // the system lists interfaces wins, so with several interfaces up the result
                    // depends on that order.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces gives the same "" as having no address, so callers
            // can't tell the two apart.
            return "";
        }
        return "";
    }
}
