/*
 * Slides ListView rows sideways to expose a right-hand child view and reports when a row is left
 * open. The host list feeds each touch to onTouchEvent. ACTION_DOWN records the start point and
 * the row under it. ACTION_MOVE starts a swipe once the drag is horizontal and scrolls the row.
 * ACTION_UP decides from distance or fling speed whether the row stays open. mSwipView,
 * mVelocityTracker and mSwiping carry state across these calls. An open row stays in mSwipView
 * until the next ACTION_DOWN closes it, resetDownView is called, or performDismiss ends.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.qqsport.R;

public class SwipeEvent {
    /**
     * Row being swiped or left open; while non-null, the next ACTION_DOWN only closes it.
     */
    protected ScrollLinerLayout mSwipView;
    protected int mSlop;
    /**
     * Set on ACTION_MOVE once the gesture counts as horizontal, cleared at the end of
     * handleActionUp.
     */
    protected boolean mSwiping;
    /**
     * Width of the exposed right-hand child, read on ACTION_DOWN; it is both the full open travel
     * and, halved, the distance threshold.
     */
    protected int swipeSize;
    /**
     * Obtained only on ACTION_DOWN over a swipeable row, and recycled and nulled on ACTION_UP.
     */
    protected VelocityTracker mVelocityTracker;
    protected float mDownX;
    /**
     * Adapter position under the down point, reported through onShowR.
     */
    protected int mDownPosition;
    Context context;
    protected int mMinFlingVelocity;
    protected int mMaxFlingVelocity;

    protected float mDownY;


    ListView listView;
    ShowRCallback showRCallback;

    /**
     * onShowR fires when ACTION_UP leaves a row swiped left; onAction fires after performDismiss
     * has collapsed and restored the row.
     */
    public interface ShowRCallback {
        void onShowR(int position);

        void onAction(int position);
    }

    protected long mAnimationTime = 150;

    public SwipeEvent(Context context, ListView listView, ShowRCallback callback) {
        this.context = context;
        this.listView = listView;
        this.showRCallback = callback;
        init();
    }


    private void init() {
        ViewConfiguration vc = ViewConfiguration.get(context);
        mSlop = vc.getScaledTouchSlop();
        // Four times the system minimum, so only a fast flick counts as a fling.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Returns true to consume the event. ACTION_DOWN and ACTION_UP otherwise return false, so the
     * list still sees them. ACTION_CANCEL and other actions fall through untouched.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // While a row is open, any new touch only snaps it closed and cancels the list's
                // gesture.
                if (mSwipView != null) {
                    resetDownView();
                    cancelEvent(motionEvent);
                    return true;
                }
                handleActionDown(motionEvent);
                break;
            }
            case MotionEvent.ACTION_UP: {
                handleActionUp(motionEvent);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                return handleActionMove(motionEvent);
            }
        }
        return false;
    }

    private void handleActionDown(MotionEvent motionEvent) {
        mDownX = motionEvent.getX();
        mDownY = motionEvent.getY();
        mDownPosition = listView.pointToPosition((int) mDownX, (int) mDownY);
        if (mDownPosition != ListView.INVALID_POSITION) {
            // Child index is relative to the first visible item, e.g. position 12 with first
            // visible 10 gives child 2.
            View touchView = listView.getChildAt(mDownPosition - listView.getFirstVisiblePosition());
            if (touchView != null && touchView instanceof ScrollLinerLayout) {
                // Rows without an Integer tag here are not swipeable: mSwipView stays null, so
                // ACTION_MOVE and ACTION_UP ignore the gesture.
                Object obj = touchView.getTag(R.id.RIGHT_VIEW_ID);
                if (obj != null && obj instanceof Integer) {
                    mSwipView = (ScrollLinerLayout) touchView;
                    View childR = touchView.findViewById((Integer) obj);
                    swipeSize = childR.getWidth();
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(motionEvent);
                }
            }
        }
    }

    private boolean handleActionMove(MotionEvent motionEvent) {
        if (mVelocityTracker != null && mSwipView != null) {
            mVelocityTracker.addMovement(motionEvent);
            float deltaX = motionEvent.getX() - mDownX;
            float deltaY = motionEvent.getY() - mDownY;
            // With slop 16, dx -30 and dy 5 start a swipe. Once mSwiping is set it stays set even
            // if dy later grows, and the cancel is resent on every qualifying move.
            if (Math.abs(deltaX) > mSlop && Math.abs(deltaY) < mSlop) {
                mSwiping = true;
                cancelEvent(motionEvent);
            }
            if (mSwiping) {
                // Negated so a leftward drag gives a positive scroll, e.g. dx -40 gives
                // snapToScreen(40). Returning true keeps the list from scrolling.
                mSwipView.snapToScreen(-(int) deltaX);
                return true;
            }
        }
        return false;
    }

    private void handleActionUp(MotionEvent motionEvent) {
        // Taps and non-swipeable rows take this path: any open row is closed and the tracker
        // released.
        if (mVelocityTracker == null || mSwipView == null || !mSwiping) {
            resetDownView();
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            return;
        }
        float deltaX = motionEvent.getX() - mDownX;
        mVelocityTracker.computeCurrentVelocity(1000);
        float velocityX = Math.abs(mVelocityTracker.getXVelocity());
        float velocityY = Math.abs(mVelocityTracker.getYVelocity());
        boolean dismiss = false;
        boolean dismissRight = false;
        // Distance wins over speed. With swipeSize 200, deltaX -120 exceeds 100 and counts as
        // leftward. Otherwise a fling in range that is more horizontal than vertical counts, with
        // its direction taken from the signed velocity.
        if (Math.abs(deltaX) > (swipeSize / 2.0f)) {
            dismiss = true;
            dismissRight = deltaX > 0;
        } else if (mMinFlingVelocity <= velocityX && velocityX <= mMaxFlingVelocity
                && velocityY < velocityX) {
            dismiss = true;
            dismissRight = mVelocityTracker.getXVelocity() > 0;
        }
        // Rightward or undecided gestures close the row; only a leftward outcome keeps mSwipView
        // and reports onShowR.
        if (dismissRight || !dismiss) {
            resetDownView();
        } else {
            // Positive for a leftward drag. At least half of swipeSize, or a fling, snaps fully
            // open; less snaps closed.
            int dis = (int) (mDownX - motionEvent.getX());
            if (dis >= swipeSize / 2 || velocityX >= mMinFlingVelocity) {
                mSwipView.snapToScreen(swipeSize);
            } else {
                mSwipView.snapToScreen(0);
            }
            if (showRCallback != null) {
                showRCallback.onShowR(mDownPosition);
            }
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mSwiping = false;
    }


    private void cancelEvent(MotionEvent motionEvent){
        // A copy carries ACTION_CANCEL plus the pointer index bits. It goes straight to the list's
        // onTouchEvent, so the list drops its pending press or scroll, and it is recycled
        // afterwards.
        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                (motionEvent.getActionIndex()
                        << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
        listView.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    /**
     * Callable by the host to close the open row; does nothing when no row is open.
     */
    public void resetDownView() {
        if (mSwipView != null) {
            mSwipView.snapToScreen(0);
            mSwipView = null;
        }
    }

    /**
     * Needs an open row in mSwipView, which is read right away and kept for the whole animation.
     * mSwipView is cleared when the animation ends.
     */
    public void performDismiss(final int dismissPosition) {
        // Animate the swiped list item to zero height, then restore it and fire the action callback.
        final ViewGroup.LayoutParams lp =  mSwipView.getLayoutParams();
        final int originalHeight = mSwipView.getHeight();
        // Kept in a local so both listeners act on this row even after mSwipView is cleared.
        final ScrollLinerLayout swipView = mSwipView;
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(mAnimationTime);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha, scroll and height are restored before the callback, so the row view looks
                // normal when the list reuses it.
                com.nineoldandroids.view.ViewHelper.setAlpha(swipView, 1.0f);
                swipView.snapToScreen(0);
                // Reset view presentation
                ViewGroup.LayoutParams layoutParams = swipView.getLayoutParams();
                layoutParams.height = originalHeight;
                swipView.setLayoutParams(layoutParams);
                mSwipView = null;

                if (showRCallback != null) {
                    showRCallback.onAction(dismissPosition);
                }
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator q) {
                Object value = q.getAnimatedValue();
                if (value instanceof Integer) {
                    // lp is the row's own LayoutParams object read at start; reassigning it each
                    // frame forces a relayout at the new height.
                    lp.height = ((Integer) value).intValue();
                    swipView.setLayoutParams(lp);
                }
            }
        });
        animator.start();
    }
}
