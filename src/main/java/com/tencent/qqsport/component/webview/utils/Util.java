package com.tencent.qqsport.component.webview.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tencent.qqsport.component.utils.NetInfoUtil;

import org.json.JSONObject;

import java.util.regex.Pattern;

public class Util {
    /** A URL parameter or cookie whose name holds key, token, ticket or sid, with its value. */
    private static final Pattern SECRET_URL = Pattern.compile("(?i)([?&#;]\\w*(?:key|token|ticket|sid)\\w*=)[^&#]*");
    private static final Pattern SECRET_COOKIE = Pattern.compile("(?i)((?:^|;)\\s*\\w*(?:key|token|ticket|sid)\\w*=)[^;]*");

    /**
     * The URL with the values of its secret parameters masked, for example "a?skey=abc&b=1" gives
     * "a?skey=***&b=1".
     */
    public static String filterKeyForLog(String url) {
        return url == null ? null : SECRET_URL.matcher(url).replaceAll("$1***");
    }

    /**
     * The cookie with the values of its secret entries masked, for example "uin=1; skey=abc" gives
     * "uin=1; skey=***".
     */
    public static String filterKeyForCookie(String cookie) {
        return cookie == null ? null : SECRET_COOKIE.matcher(cookie).replaceAll("$1***");
    }

    /**
     * Version of the system's WebP decoder as {major, minor, revision}; null when unknown, which
     * the system web view does not tell.
     */
    public static int[] getDecoderVersion() {
        return null;
    }

    /**
     * Appended to the web view's user agent: the network type, for example " NetType/WIFI".
     */
    public static String getExtraUserAgentString(Context context) {
        return " NetType/" + getNetWorkTypeString(context);
    }

    public static String getNetWorkTypeString(Context context) {
        return NetInfoUtil.getNetWorkTypeString(context);
    }

    /**
     * Type of the active network (ConnectivityManager.TYPE_*), -1 without one.
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /**
     * s as a quoted JavaScript string literal.
     */
    public static String toJsString(String s) {
        return JSONObject.quote(s).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
