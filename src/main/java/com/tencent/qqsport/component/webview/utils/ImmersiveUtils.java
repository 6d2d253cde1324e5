package com.tencent.qqsport.component.webview.utils;

import android.content.Context;
import android.content.res.Resources;

public class ImmersiveUtils {
    /**
     * Height of the system status bar; 25dp when the system has no such dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return Resources.getSystem().getDimensionPixelSize(id);
        }
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
