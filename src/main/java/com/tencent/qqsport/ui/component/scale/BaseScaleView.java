package com.tencent.qqsport.ui.component.scale;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

/**
 * Base of the scrolling rulers: keeps the range (mMin to mMax), the tick spacing and sizes, scrolls
 * with a Scroller, and draws through the subclass's line, scale and pointer hooks. The subclass
 * reports the scale under the pointer to mScrollListener.
 */
public abstract class BaseScaleView extends View {

    public interface OnScrollListener {
        void onScaleScroll(int scale);
    }

    protected int mMin = 0;
    protected int mMax = 100;
    /** Pixels between two ticks. */
    protected int mScaleMargin;
    /** Length of a short tick. */
    protected int mScaleHeight;
    /** Length of a long tick. */
    protected int mScaleMaxHeight;
    protected int mRectWidth;
    protected int mRectHeight;
    /** Visible size of the view along the ruler. */
    protected int mScaleScrollViewRange;
    protected int mTempScale;
    protected int mMidCountScale;
    protected int mCountScale;
    protected int mScrollLastX;

    protected Scroller mScroller;
    protected OnScrollListener mScrollListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseScaleView(Context context) {
        super(context);
        init();
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mScaleMargin = (int) (10 * density + 0.5f);
        mScaleHeight = (int) (8 * density + 0.5f);
        mScroller = new Scroller(getContext());
        initVar();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    protected abstract void initVar();

    protected abstract void onDrawLine(Canvas canvas, Paint paint);

    protected abstract void onDrawScale(Canvas canvas, Paint paint);

    protected abstract void onDrawPointer(Canvas canvas, Paint paint);

    public abstract void scrollToScale(int scale);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(2);
        onDrawLine(canvas, mPaint);
        onDrawScale(canvas, mPaint);
        onDrawPointer(canvas, mPaint);
    }

    /**
     * Scrolls on from where the last scroll ends, so successive calls add up.
     */
    public void smoothScrollBy(int dx, int dy) {
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
}
