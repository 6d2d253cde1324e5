/*
 * Builds a list view that can add a clickable header row and footer row, each switched on by a
 * styled attribute and each holding a state of normal, loading or nomore. A refresh or load-more
 * starts either when the row is tapped or when scrolling comes to rest at the top or bottom, which
 * calls performClick, so both paths run through clickListener. A start is accepted only from
 * normal: it moves the row to loading and notifies RefreshListViewListener. The caller must then
 * call a stop method to return to normal, or a nomore method to block further starts. Scroll
 * callbacks also report an estimated pixel offset to an OnScrollChangedListener.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;

/**
 * The view registers itself as its own scroll listener in the constructor; AbsListView keeps a
 * single scroll listener, so a later setOnScrollListener call would replace this one and stop both
 * the auto-trigger and the offset reports.
 */
public class RefreshListView extends SwipeListView implements AbsListView.OnScrollListener {
    public static final String TAG = "RefreshListView";

    private OnScrollChangedListener scrollChangedListener = null;

    public static interface OnScrollChangedListener {
        public void onScrollChanged(int top);
    }

    /**
     * 自定义3种header状态
     */
    public enum STATE {
        normal, loading, nomore
    }

    private ListViewHeader mHeaderView;
    private ListViewFooter mFooterView;
    private boolean enableHeader;
    private boolean enableFooter;

    public RefreshListView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        removeEGT();

        // Doubling the friction shortens flings, so the list comes to rest sooner and reaches the
        // idle state that onScrollStateChanged reacts to.
        setFriction(ViewConfiguration.getScrollFriction() * 2);
        setOnScrollListener(this);

        // Disabled transcript mode keeps the list from jumping to the bottom when new rows are
        // loaded into the adapter.
        setTranscriptMode(TRANSCRIPT_MODE_DISABLED);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RefreshListView);
        // Attributes are read by index 0 and 1 of the styleable, so they depend on its declaration
        // order. Both default to false, so the one-argument constructor (null attrs) creates
        // neither row, and every header or footer method becomes a no-op.
        enableHeader = a.getBoolean(0, false);
        enableFooter = a.getBoolean(1, false);
        a.recycle();

        if (enableHeader) {
            // init header
            mHeaderView = new ListViewHeader(context);
            mHeaderView.setId(R.id.headerView);
            // Adding the row with isSelectable false keeps it from acting as a selectable list
            // item; taps reach it only through its own click listener.
            this.addHeaderView(mHeaderView, null, false);
            mHeaderView.setState(STATE.normal);
            mHeaderView.setOnClickListener(clickListener);
            // The row starts as GONE, and the scroll trigger requires VISIBLE, so no auto-refresh
            // happens until the caller makes the row visible.
            setHeaderVisible(View.GONE, true);
        }

        if (enableFooter) {
            // init footer
            mFooterView = new ListViewFooter(context);
            mFooterView.setId(R.id.footerView);
            this.addFooterView(mFooterView, null, false);
            mFooterView.setState(STATE.normal);
            mFooterView.setOnClickListener(clickListener);
            setFooterVisible(View.GONE, true);
        }
    }

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setScrollChangeListener(
            OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    /**
     * 监听器，用于响应下拉刷新和上拉刷新
     */
    public interface RefreshListViewListener {
        public void onHeaderRefresh();

        public void onFooterRefresh();

        public void onVisibleLastPosition(int lastposition);
    }

    private RefreshListViewListener mListViewListener;

    public void setRefreshListViewListener(RefreshListViewListener listener) {
        this.mListViewListener = listener;
    }

    /**
     * 显示/隐藏header
     *
     * @param visible
     * @param isHide
     */
    public void setHeaderVisible(int visible, boolean isHide) {
        if (enableHeader && mHeaderView != null) {
            mHeaderView.setVisibility(visible);
            if (isHide) {
                mHeaderView.hide();
            } else {
                mHeaderView.show();
            }
        }
    }

    // 响应刷新按钮
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rows are told apart by the ids set in the constructor. A row disabled with
            // setEnabled(false) ignores taps and auto-clicks alike.
            switch (v.getId()) {
            case R.id.footerView:
                SLog.d(TAG, "footerView...view isEnable=" + v.isEnabled());
                if (v.isEnabled()) {
                    startFooterRefresh();
                }
                break;
            case R.id.headerView:
                SLog.d(TAG,
                        "startHeaderRefresh...view isEnable=" + v.isEnabled());
                if (v.isEnabled()) {
                    startHeaderRefresh();
                }
                break;
            default:
                break;
            }

        }
    };

    /**
     * 开启下拉刷新，重置状态，通知listener，执行刷新
     */
    private void startHeaderRefresh() {
        if (enableHeader && mHeaderView != null) {
            // The normal-state check means repeated taps while loading, or after nomore, never
            // notify the listener again.
            if (mHeaderView.getState() == STATE.normal) {
                mHeaderView.setState(STATE.loading);
                if (mListViewListener != null) {
                    mListViewListener.onHeaderRefresh();
                }
            }
        }
    }

    /**
     * Auto Performs header refresh action.
     */
    public void autoHeaderRefresh() {
        if (enableHeader && mHeaderView != null) {
            if (mHeaderView.getState() == STATE.normal) {
                // This goes through performClick, so the enabled check in clickListener still
                // applies. Visibility is not checked here, unlike the scroll trigger.
                mHeaderView.performClick();
            }
        }
    }

    /**
     * 停止刷新或者加载更多动作
     */
    public void stopHeaderRefresh() {
        if (enableHeader && mHeaderView != null) {
            // This resets to normal from any state, including nomore, so a later tap or scroll can
            // start a refresh again.
            mHeaderView.setState(STATE.normal);
        }
    }

    public void onHeaderNomore() {
        if (enableHeader && mHeaderView != null) {
            // nomore blocks both the click start (which requires normal) and the scroll-idle
            // trigger, until a stop call resets the state.
            mHeaderView.setState(STATE.nomore);
        }
    }

    /**
     * 开启上拉加载更多，重置状态，通知listener，执行刷新
     */
    private void startFooterRefresh() {
        if (enableFooter && mFooterView != null
                && mFooterView.getState() == STATE.normal) {
            mFooterView.setState(STATE.loading);
            if (mListViewListener != null) {
                mListViewListener.onFooterRefresh();
            }
        }
    }

    /**
     * 停止刷新或者加载更多动作
     */
    public void stopFooterRefresh() {
        if (enableFooter && mFooterView != null) {
            mFooterView.setState(STATE.normal);
        }
    }

    public void onFooterNomore() {
        if (enableFooter && mFooterView != null) {
            mFooterView.setState(STATE.nomore);
        }
    }

    public void setFooterVisible(int visible, boolean isHide) {
        if (enableFooter && mFooterView != null) {
            mFooterView.setVisibility(visible);
            if (isHide) {
                mFooterView.hide();
            } else {
                mFooterView.show();
            }
        }
    }

    @Override
    public void setSelectionFromTop(int selection, int y) {
        if (enableHeader && mHeaderView != null) {
            // The header's bottom margin is added to the requested offset. For example, y of 20
            // with a margin of 30 passes 50.
            super.setSelectionFromTop(selection, y
                    + mHeaderView.getBottomMargin());
        } else {
            super.setSelectionFromTop(selection, y);
        }
    }

    // 按首个子项高度估算滚动距离并通知listener
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The offset is estimated by assuming every row is as tall as the first visible child. At
        // position 3, with child top -20, padding 0 and height 100, it gives 20 + 300 = 320. At
        // position 0 with top -20 it gives 20. With no children there is no callback.
        View c = view.getChildAt(0);
        if (c == null) {
            return;
        }

        int top = c.getTop();
        int paddingTop = view.getPaddingTop();
        int headerHeight = c.getHeight();
        int cur_firstpos = view.getFirstVisiblePosition();
        if (cur_firstpos > 0) {
            top = -top + paddingTop + cur_firstpos * headerHeight + 0;
        } else {
            top = -top + paddingTop + 0;
        }
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(top);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checks run only once scrolling stops. getCount includes the header and footer, so the
        // bottom test succeeds when the footer row itself is the last visible item.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // 加载更多,判断是否已经滚到底
            int lastpos = view.getLastVisiblePosition();
            int firstpos = view.getFirstVisiblePosition();
            // The bottom is tested first, and the top test is an else. A list short enough to show
            // both its first and last rows therefore triggers only the footer.
            if (lastpos == view.getCount() - 1) {
                if (mListViewListener != null) {
                    mListViewListener.onVisibleLastPosition(lastpos);
                }
                // Clicking while the row is already loading is harmless, because
                // startFooterRefresh acts only from normal.
                if (enableFooter && mFooterView != null
                        && mFooterView.getState() != STATE.nomore
                        && mFooterView.getVisibility() == View.VISIBLE) {
                    mFooterView.performClick();
                }
            }
            // 下拉刷新
            else if (firstpos == 0) {
                if (enableHeader && mHeaderView != null
                        && mHeaderView.getState() != STATE.nomore
                        && mHeaderView.getVisibility() == View.VISIBLE) {
                    mHeaderView.performClick();
                }
            }
        }
    }

}
