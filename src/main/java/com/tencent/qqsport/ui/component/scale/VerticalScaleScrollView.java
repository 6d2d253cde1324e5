/*
 * Draws a vertical ruler whose ticks run from mMin to mMax, spaced mScaleMargin apart, with a long
 * labelled tick every ten steps. A red pointer marks the middle of the visible height. initVar
 * sizes the view, and onMeasure derives the visible range and the value at the middle. On every
 * draw, onDrawPointer turns the scroller's final Y into the current value mCountScale and reports
 * it to mScrollListener. onTouchEvent drags the ruler, stops at the ends, and snaps to a whole
 * tick on release. The touch, clamp and scroll-to logic all read the mCountScale computed by the
 * latest draw.
 */
package com.tencent.qqsport.ui.component.scale;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class VerticalScaleScrollView extends BaseScaleView {

    public VerticalScaleScrollView(Context context) {
        super(context);
    }

    public VerticalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScaleScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public VerticalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initVar() {
        // 控件的总高度
        mRectHeight = (mMax-mMin)*mScaleMargin;
        // 控件的总宽度
        mRectWidth = mScaleHeight*8;
        // 最大刻度的距离
        mScaleMaxHeight = mScaleHeight*2;
        // With mMin 0, mMax 100, mScaleMargin 10 and mScaleHeight 10, the view becomes 80 wide and
        // 1000 tall, with long ticks 20 long.
        setLayoutParams(new ViewGroup.MarginLayoutParams(mRectWidth, mRectHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取实际的控件高度
        mScaleScrollViewRange = getMeasuredHeight();
        // 初始化一个默认显示的刻度
        mTempScale = mScaleScrollViewRange/mScaleMargin/2+mMin;
        // Integer division: a measured height of 500 with margin 10 and mMin 0 gives 500/10/2+0 =
        // 25, the value under the pointer when nothing is scrolled.
        mMidCountScale = mScaleScrollViewRange / mScaleMargin / 2+mMin;
    }

    @Override
    protected void onDrawLine(Canvas canvas, Paint paint) {
        // 开始画第一根开始线
        canvas.drawLine(0, 0, 0, mRectHeight, paint);
    }

    @Override
    protected void onDrawScale(Canvas canvas, Paint paint) {
        // 显示文字信息的
        paint.setTextSize(mRectWidth / 4);
        // Labels start at mMin and grow by 10 at each long tick, so long ticks fall every ten
        // steps from mMin rather than at multiples of ten; the inclusive loop draws mMax-mMin+1
        // ticks.
        int startNum = mMin;
        for (int i=0;i<=mMax-mMin;i++) {
            if ((i % 10) == 0) {// 如果是最大刻度线的话,数字要右移一点距离
                // 画带刻度的长线
                canvas.drawLine(0, i*mScaleMargin, mScaleMaxHeight, i*mScaleMargin, paint);
                // 画数字
                canvas.drawText(String.valueOf(startNum), mScaleMaxHeight+40, i*mScaleMargin+paint.getTextSize()/3.0f, paint);
                startNum = startNum + 10;
            } else {
                // 画小线
                canvas.drawLine(0, i*mScaleMargin, mScaleHeight,i*mScaleMargin, paint);
            }
        }
    }

    @Override
    protected void onDrawPointer(Canvas canvas, Paint paint) {
        paint.setColor(Color.RED);
        // Half the number of ticks that fit in the visible height, i.e. the tick offset of the
        // pointer from the top.
        int num = (int)(mScaleScrollViewRange/mScaleMargin/2);// 可见刻度数的一半
        int moveCur = mScroller.getFinalY();// 获取当前滚动的距离
        // Rounds the scroll to the nearest tick: a final Y of 153 with margin 10 gives rint(15.3)
        // = 15, plus 25 plus mMin 0 = 40; the final Y is used, so the value reflects the target of
        // a running scroll.
        mCountScale=(int)Math.rint(moveCur/(double)mScaleMargin)+num+mMin;
        if (mScrollListener != null) {
            mScrollListener.onScaleScroll(mCountScale);
        }
        // Drawn num ticks below the scroll offset in content coordinates, which is the middle of
        // the visible area.
        canvas.drawLine(0, moveCur+mScaleMargin*num, mScaleMaxHeight+mScaleHeight, moveCur+mScaleMargin*num,paint);// 画指针线
    }

    @Override
    public void scrollToScale(int scale) {
        // Values outside mMin..mMax are ignored; the distance is measured from the last drawn
        // value, e.g. from 40 to 55 with margin 10 scrolls 150 px.
        if ((scale >= mMin) && (scale <= mMax)) {
            smoothScrollBy(0, (scale - mCountScale) * mScaleMargin);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        // mScrollLastX stores the previous Y coordinate, so each move scrolls by the finger's
        // change since the last event.
        int eventY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handle = true;
                // 停止滚动
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // 重新定位
                mScrollLastX = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive offset means the finger moved up, scrolling toward larger values.
                int mMoveOffset = mScrollLastX - eventY;
                // The sign of mCountScale-mTempScale gives the direction of the last change; at
                // mMin while moving toward smaller values, or at mMax while moving toward larger
                // ones, the event goes to the base class instead of scrolling further; with no
                // change neither check applies.
                if ((mCountScale-mTempScale) < 0) {
                    if ((mCountScale <= mMin) && (mMoveOffset <= 0)) {
                        handle = super.onTouchEvent(event);
                        break;
                    }
                } else if ((mCountScale-mTempScale) > 0) {
                    if ((mCountScale >= mMax) && (mMoveOffset >= 0)) {
                        handle = super.onTouchEvent(event);
                        break;
                    }
                }
                // 滚动到指定的坐标位置
                smoothScrollBy(0, mMoveOffset);
                // 重新赋值当前点y坐标
                mScrollLastX = eventY;
                // 强制重绘
                postInvalidate();
                // Saved for the next move's direction check.
                mTempScale=mCountScale;
                handle = true;
                break;
            case MotionEvent.ACTION_UP:
                // Clamps and then snaps: a value of 40 with mMidCountScale 25 and margin 10 sets
                // the final Y to 150, and the next draw yields rint(15)+25+0 = 40 again.
                if (mCountScale<mMin) {
                    mCountScale=mMin;
                }
                if (mCountScale>mMax) {
                    mCountScale=mMax;
                }
                int mFinaloffset=(mCountScale-mMidCountScale)*mScaleMargin;
                mScroller.setFinalY(mFinaloffset);
                // 刷新
                postInvalidate();
                handle = true;
                break;
            default:
                // Actions other than down, move and up, such as cancel, are left to the base
                // class.
                handle = super.onTouchEvent(event);
        }
        return handle;
    }
}
