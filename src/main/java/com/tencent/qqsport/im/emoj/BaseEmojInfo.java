package com.tencent.qqsport.im.emoj;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of the emoticon panel.
 */
public abstract class BaseEmojInfo {

    public abstract Drawable getDrawable(Context context);
}
