package com.tencent.qqsport.widget;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.reddot.IRedDotView;
import com.tencent.qqsport.reddot.RedDotManager;

/**
 * Red dot of the "my tags were liked" entry of the profile: while the dot's message exists it
 * shows the dot and how many tag likes came in (TogetherManager counts them); when the message is
 * gone it hides the dot and starts the count again.
 */
public class LikeTagRedDotView implements IRedDotView {

    private final int viewId = RedDotManager.getInstance().createViewId();
    private String pathId;
    private View layout;
    private TextView countView;
    private TextView redDotView;

    public void init(View layout, TextView countView, TextView redDotView) {
        this.layout = layout;
        this.countView = countView;
        this.redDotView = redDotView;
        redDotView.setVisibility(View.GONE);
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    @Override
    public int getViewId() {
        return viewId;
    }

    @Override
    public String getPathId() {
        return pathId;
    }

    @Override
    public void show() {
        int count = togetherManager().getTagLikeRedDotCount();
        layout.setVisibility(View.VISIBLE);
        countView.setText(count > 0 ? count + "个新标签" : "");
        redDotView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidden() {
        togetherManager().clearTagLikeRedDot();
        countView.setText("");
        redDotView.setVisibility(View.GONE);
    }

    private static TogetherManager togetherManager() {
        return (TogetherManager) QQSportApplication.getInstance().getManager(5);
    }
}
