package com.tencent.qqsport.ui.component.scroll;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqsport.component.webview.ui.CustomWebView;

/**
 * Pull-to-refresh holder of a web view. A pull at the top of the page moves the content down under
 * a header; released past the header's height it refreshes (OnRefreshListener) until
 * onRefreshComplete, otherwise it springs back.
 */
public class RefreshView extends FrameLayout implements CustomWebView.OnOverScrollHandler {
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Shows the pull state and the refresh result. */
    public static class Header extends TextView {
        Header(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
        }

        /** code 0: refreshed, otherwise failed; text replaces the default words. */
        public void showResult(int code, String text) {
            setText(!TextUtils.isEmpty(text) ? text : code == 0 ? "刷新成功" : "刷新失败");
        }
    }

    private static final long RESULT_SHOW_MS = 800;

    public final Header mHeader;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private boolean overScrollEnabled = true;
    private boolean refreshing;
    private int pull;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        mHeader = new Header(context);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        setPull(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void enableOverScroll(boolean enable) {
        overScrollEnabled = enable;
        if (!enable && !refreshing) {
            setPull(0);
        }
    }

    /** distance: the finger's move, negative downwards. */
    @Override
    public void onOverScroll(int distance) {
        if (!overScrollEnabled || refreshing) {
            return;
        }
        setPull(Math.min(2 * headerHeight, Math.max(0, pull - distance)));
        mHeader.setText(pull >= headerHeight && refreshListener != null ? "释放刷新" : "下拉刷新");
    }

    /** The finger is up. */
    @Override
    public void onBack() {
        if (refreshing) {
            return;
        }
        if (pull >= headerHeight && refreshListener != null) {
            refreshing = true;
            setPull(headerHeight);
            mHeader.setText("正在刷新");
            refreshListener.onRefresh();
        } else {
            setPull(0);
        }
    }

    /** Ends a refresh: the header shows its result a moment, then the content goes back up. */
    public void onRefreshComplete() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                setPull(0);
            }
        }, RESULT_SHOW_MS);
    }

    private void setPull(int px) {
        pull = px;
        mHeader.setTranslationY(px - headerHeight);
        mHeader.setVisibility(px > 0 ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                child.setTranslationY(px);
            }
        }
    }
}
