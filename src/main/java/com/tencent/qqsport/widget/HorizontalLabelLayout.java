/*
 * Arranges children in wrapping rows. onMeasure measures each visible child and simulates the row
 * breaks to find its own size, and onLayout repeats the same break rule on the stored measured
 * sizes to place the children. The two passes must agree, so a change to the wrap rule has to be
 * made in both.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit in
 * the width, with the set spacing between children and between rows.
 */
public class HorizontalLabelLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public HorizontalLabelLayout(Context context) {
        super(context);
    }

    public HorizontalLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no right edge, so all children stay on one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this layout's padding out of the spec, so a child is measured
            // within the inner width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row always takes its first child, so a child wider than the space sits alone on
            // its row and overflows.
            if (!rowEmpty && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
                rowEmpty = true;
            }
            // This is the right edge of the widest row, without trailing spacing. For example, two
            // 40px children with 10px spacing and no padding give 40 + 10 + 40 = 90.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
            rowEmpty = false;
        }
        int height = y + rowHeight + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the width is the widest row plus right padding,
        // capped by the AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        // resolveSize applies the height spec, so under AT_MOST a tall layout is cut to the limit.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (!rowEmpty && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                // After a break the new row already holds this child, so leaving rowEmpty false
                // gives the same breaks as onMeasure.
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
            rowEmpty = false;
        }
    }
}
