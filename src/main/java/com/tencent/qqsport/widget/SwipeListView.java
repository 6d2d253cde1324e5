/*
 * Extends ListView to offer each touch first to an attached SwipeEvent. Normal ListView handling
 * runs when SwipeEvent declines or none is attached. At construction, removeEGT makes the
 * overscroll edge effect invisible.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;

public class SwipeListView extends ListView {
    SwipeEvent swipeEvent = null;
    Context context;


    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so removeEGT runs both for code creation and for XML
     * inflation.
     */
    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        removeEGT();
    }

    //外部保证SWIP与list绑定，并且list设置tag
    public void setSwipeEvent(SwipeEvent swipeEvent) {
        this.swipeEvent = swipeEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if(swipeEvent==null){
            return super.onTouchEvent(motionEvent);
        } else {
            if(swipeEvent.onTouchEvent(motionEvent)) {
                return true;
            } else {
                return super.onTouchEvent(motionEvent);
            }
        }
    }

    /**
     * Reads AbsListView's private edge effect objects by reflection and replaces their mGlow and
     * mEdge drawables with transparent ones. Any failure, such as a missing field or a null
     * object, is swallowed and the default effect remains.
     */
    protected void removeEGT() {
        try {
            Class<?> absListView = Class.forName(AbsListView.class.getName());

            Field mEdgeGlowTopField = absListView.getDeclaredField("mEdgeGlowTop");
            Field mEdgeGlowBottomField = absListView.getDeclaredField("mEdgeGlowBottom");

            mEdgeGlowTopField.setAccessible(true);
            mEdgeGlowBottomField.setAccessible(true);

            Object mEdgeGlowTop = mEdgeGlowTopField.get(this);
            Object mEdgeGlowBottom = mEdgeGlowBottomField.get(this);

            // The top object's class is used to look up fields on both objects, and only fields
            // declared directly on that class are found.
            Class<?> edgeGlow = Class.forName(mEdgeGlowTop.getClass().getName());

            Field mGlow = edgeGlow.getDeclaredField("mGlow");
            mGlow.setAccessible(true);
            mGlow.set(mEdgeGlowTop, new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mGlow.set(mEdgeGlowBottom, new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Field mEdge = edgeGlow.getDeclaredField("mEdge");
            mEdge.setAccessible(true);
            mEdge.set(mEdgeGlowTop, new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mEdge.set(mEdgeGlowBottom, new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {

        }
    }
}
