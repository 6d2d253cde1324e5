/*
 * Holds one shared, mutable Rect and RectF as public statics; any caller may overwrite them, so
 * their values only hold right after being set.
 */
package com.tencent.qqsport.component.utils;

import android.graphics.Rect;
import android.graphics.RectF;

public class CacheClassUtil {
    private static final String TAG = "CacheClassUtil";

    public static Rect sCacheRect = new Rect();
    public static RectF scacheRectf = new RectF();
}
