/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. A GestureDetector fed
 * from onInterceptTouchEvent reports a long press for the child under the finger. When the
 * detector returns true for an event, a click is reported for the child under it. The listener
 * never intercepts, so the RecyclerView and its children still handle every touch.
 */
package com.tencent.qqsport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqsport.R;

public class RecyclerViewItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    /**
     * The child under the most recent ACTION_DOWN, or null if the press fell between items.
     */
    private View mDownView;
    /**
     * The view with id path_history_item inside the pressed child; null when that row has no such
     * view.
     */
    private View mDownViewItem;

    public interface OnItemClickListener {
        void onItemLongClick(View view, int position);

        void onItemClick(View view, int position);
    }

    public RecyclerViewItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector return true for the tap-up event, which is
                // what fires onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Null when the press lands outside every child, and then nothing is reported.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Every event reaches the detector here, and ACTION_DOWN reaches it a second time in the
        // branch below.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mDownViewItem != null) {
                }

                break;
            }

            case MotionEvent.ACTION_DOWN: {
                mDownView = rv.findChildViewUnder(e.getX(), e.getY());
                if (mDownView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                    mListener.onItemClick(mDownView, rv.getChildAdapterPosition(mDownView));
                }
                if (mDownView != null) {
                    mDownViewItem = mDownView.findViewById(R.id.path_history_item);
                }
            }
            break;
            default:
                // Moves and all other actions leave here, with the same false result as the end of
                // the method.
                return false;


        }
        // Returning false leaves the gesture with the RecyclerView, so onTouchEvent below is not
        // called for it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
