package com.tencent.qqsport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row that slides its content sideways to reveal a view on its right. snapToScreen(x) scrolls the
 * content to x pixels, kept between 0 and the width the content overflows the row by.
 */
public class ScrollLinerLayout extends LinearLayout {

    public ScrollLinerLayout(Context context) {
        super(context);
    }

    public ScrollLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void snapToScreen(int x) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getWidth();
        }
        int maxScroll = Math.max(0, contentWidth - getWidth());
        scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
    }
}
