/*
 * Draws a horizontal row of square drawables, placed left to right in list order with a fixed dp
 * gap. setData replaces the items and precomputes each item's x offset. onMeasure sizes the view
 * to fit the item count, and onDraw translates the canvas to each offset. Each drawable gets this
 * view as its callback so its own invalidations repaint the view; reset clears those callbacks.
 * The constructor fills the row with five copies of a star drawable.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.qqsport.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ScoreView extends View {

    public static final String TAG = "ScoreView";

    public static class ItemData {
        Drawable drawable;
        int flag;

        public ItemData(Drawable drawable, int flag) {
            this.drawable = drawable;
            this.flag = flag;
        }
    }

    private static class DrawItem {
        public Drawable drawable;
        public int flag;
        public int offset;
    }

    private List<DrawItem> mDrawItems = new LinkedList<DrawItem>();

    private static final float DP_ITEM_INTERVAL = 2;
    private static final float DP_ITEM_SIZE = 10;

    /**
     * Field initializers run after the View constructor returns, so getContext is already
     * available here.
     */
    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

    /**
     * dp are converted to pixels with rounding. At density 2 the size becomes (int) 20.5 = 20 px
     * and the interval (int) 4.5 = 4 px.
     */
    public int mItemWidth = (int) (dm.density * DP_ITEM_SIZE + 0.5f);
    public int mItemHeight = (int) (dm.density * DP_ITEM_SIZE + 0.5f);
    public int mItemInterval = (int) (dm.density * DP_ITEM_INTERVAL + 0.5f);
    /**
     * This is updated only for a non-empty list. A null or empty list leaves the old count, so the
     * measured width stays the same while nothing is drawn.
     */
    private int itemNum;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init () {
        List<ItemData> ls = new ArrayList<ItemData>();
        for (int i = 0; i < 5; i ++) {
            ls.add(new ItemData(getResources().getDrawable(R.drawable.icon_star_small_rest), i));
        }
        setData(ls);
    }

    public void setData(List<ItemData> ls) {
        reset();
        if (ls != null && ls.size() > 0) {
            itemNum = ls.size();
            for (ItemData l : ls) {
                DrawItem d = new DrawItem();
                d.drawable = l.drawable;
                d.flag = l.flag;
                mDrawItems.add(d);
                if (d.drawable != null) {
                    d.drawable.setCallback(this);
                }
                // Each offset is the item's index times width plus interval. With 20 px items and
                // a 4 px gap, the third item sits at 2 * 24 = 48.
                d.offset = (mDrawItems.size() - 1) * (mItemWidth + mItemInterval);
            }
            // onMeasure sizes the view by itemNum, so a new count needs a new layout.
            this.requestLayout();
            this.invalidate();
        } else {
            this.invalidate();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Parent constraints are overridden. Five 20 px items with 4 px gaps measure 5*20 + 4*4 =
        // 116 by 20.
        setMeasuredDimension(itemNum * mItemWidth + (itemNum - 1) * mItemInterval,
                mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawItems != null) {
            for (DrawItem item : mDrawItems) {
                canvas.save();
                canvas.translate(item.offset, 0);
                if (item.drawable != null) {
                    // Bounds are a square of mItemWidth; mItemHeight is used only for the measured
                    // height.
                    item.drawable.setBounds(0, 0, mItemWidth, mItemWidth);
                    item.drawable.draw(canvas);
                }
                canvas.restore();
            }
        }
    }

    /**
     * Callbacks are detached first so old drawables stop invalidating this view once they leave
     * the list.
     */
    private void reset() {
        for (DrawItem d : mDrawItems) {
            if (d.drawable != null) {
                d.drawable.setCallback(null);
            }
        }
        mDrawItems.clear();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        super.invalidateDrawable(who);
        // Any change in any item's drawable repaints the whole view, which keeps animated
        // drawables moving.
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Items are cleared on detach, so a view that is attached again draws nothing until
        // setData is called.
        reset();
    }

}
