/*
 * A LinearLayout that can be switched to ignore touch entirely: while unTouch is set, all three
 * touch hooks return false, so neither it nor its children take the gesture.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class UnTouchLayout extends LinearLayout {

    private boolean unTouch;

    public UnTouchLayout(Context context) {
        super(context);
    }

    public UnTouchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnTouchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnTouch(boolean unTouch) {
        this.unTouch = unTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return unTouch ? false : super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return unTouch ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false from dispatch stops the event before any child sees it.
        return unTouch ? false : super.dispatchTouchEvent(ev);
    }

}
