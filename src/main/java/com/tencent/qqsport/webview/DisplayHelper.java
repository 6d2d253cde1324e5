/*
 * Display values for web view code: dp converted to pixels through DevicesUtil, and the screen
 * width in pixels from the display metrics.
 */
package com.tencent.qqsport.webview;

import android.content.Context;

import com.tencent.qqsport.util.DevicesUtil;

public class DisplayHelper {
    public static int dp2px(Context context, int dp) {
        return DevicesUtil.dp2px(dp, context.getResources());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
