package com.tencent.qqsport.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Refresh row at the top of a RefreshListView (and, as ListViewFooter, the load-more row at the
 * bottom): a spinner and a text that follow the state
 * (normal, loading, nomore). hide() collapses it to no height, show() gives it back its height.
 */
public class ListViewHeader extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;
    private RefreshListView.STATE state = RefreshListView.STATE.normal;

    public ListViewHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(padding * 2, padding * 2));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(state);
    }

    public void setState(RefreshListView.STATE state) {
        this.state = state;
        switch (state) {
            case loading:
                progressBar.setVisibility(VISIBLE);
                textView.setText("正在加载...");
                break;
            case nomore:
                progressBar.setVisibility(GONE);
                textView.setText("没有更多了");
                break;
            default:
                progressBar.setVisibility(GONE);
                textView.setText("查看更多");
                break;
        }
    }

    public RefreshListView.STATE getState() {
        return state;
    }

    public void show() {
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public void hide() {
        getLayoutParams().height = 0;
        requestLayout();
    }

    /**
     * The space the header takes below its content; it has none of its own.
     */
    public int getBottomMargin() {
        return 0;
    }
}
