/*
 * Fragment that hosts a page built by WebViewBuilder, with a hidden back icon laid over it and an
 * inset for the title bar. onCreateView writes the page extras into the activity's intent, builds
 * the content layout and wraps it in a RelativeLayout. onResume pulls the root up by the title-bar
 * height, and onDestroy tears down the web view. Of the WebUiUtils callbacks, setLeftButton is the
 * one that acts, adding a button to the content container.
 */
package com.tencent.qqsport.ui.component;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.utils.Utils;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.TimerUtil;
import com.tencent.qqsport.component.webview.webviewplugin.WebUiUtils;
import com.tencent.qqsport.fragment.BaseFragment;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.qqsport.webview.WebViewBuilder;

public class WebViewFragment extends BaseFragment implements WebUiUtils.WebProgressInterface,
        WebUiUtils.WebTitleBarInterface, WebUiUtils.WebUiMethodInterface {
    private static final String TAG = "WebViewFragment";

    private WebViewBuilder mBuilder;

    private RelativeLayout mRelativeLayout;
    private ViewGroup mContainer;

    public BroadcastReceiver mReceiver;
    public boolean mIsInited;
    private Button mLeftButton;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TimerUtil.start("WebViewFragment");
        // The extras are written into the hosting activity's own intent, which WebViewBuilder then
        // reads. Anything else reading that intent sees them as well.
        Intent intent = getActivity().getIntent();
        intent.putExtra("window_no_title", true);
        intent.putExtra("url", "https://walk.example/my/home");
        intent.putExtra("webview_show_loading", true);
        mBuilder = WebViewBuilder.createBuilder(getActivity(), intent);

        mRelativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.activity_webview_title, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The top margin leaves room for the title
        // bar, and onResume cancels it with a negative margin on the root.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = UIUtils.getTitlebarH();
        ImageView imageView = new ImageView(getContext());
        imageView.setPadding((int) Utils.convertDpToPixel(15), 0, 0, 0);
        imageView.setImageResource(R.drawable.back_icon);
        imageView.setId(R.id.webview_back);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.topMargin = UIUtils.getTitlebarH();

        // The web content is added first, so the back icon added after it draws on top.
        mRelativeLayout.addView(mBuilder.mContentLayout, layoutParams);
        mRelativeLayout.addView(imageView, layoutParams1);
        // This is the same view as mBuilder.mContentLayout; setLeftButton adds its button here.
        mContainer = mBuilder.mContentLayout;
        TimerUtil.end("WebViewFragment");
        mRelativeLayout.findViewById(R.id.webview_back).setVisibility( View.GONE);
        return mRelativeLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onStop() {
        // onPause also unregisters the receiver. unregisterReceiver throws when the receiver is
        // not registered, so the error from the second attempt is swallowed.
        if (mReceiver != null) {
            try {
                getActivity().unregisterReceiver(mReceiver);
            } catch (Throwable t) {
            }
        }
        super.onStop();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Root params exist only once attached; the cast requires the parent's params to be
        // margin params. The negative margin offsets the content's positive one, e.g. title bar 144 px:
        // root at -144, content at 0.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams();
        layoutParams.topMargin = - UIUtils.getTitlebarH();
        mRelativeLayout.setLayoutParams(layoutParams);
        if (mBuilder != null) {
            mBuilder.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBuilder != null) {
        }
        if (mReceiver != null) {
            try {
                getActivity().unregisterReceiver(mReceiver);
            } catch (Throwable t) {

            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Child views are cleared from the web view and the content layout before the web view is
        // destroyed and the builder is finished. mContainer refers to that same layout.
        if(mBuilder != null){
            if(mBuilder.webView != null){
                mBuilder.webView.removeAllViews();
                mBuilder.mContentLayout.removeAllViews();
                mContainer.removeAllViews();

                mBuilder.webView.destroy();
                mBuilder.finish();
            }
        }

    }


    @Override
    public void setBottomBarVisible(boolean visibility) {

    }

    @Override
    public void pullInput(int inputType, String defaultText, int maxLen, String onSucCb, String onCancelCb) {

    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setWebTitle(String webtitle) {

    }

    @Override
    public void resetTitleBarTextColor() {

    }

    @Override
    public void setTitleBarTextColor(int color) {

    }

    @Override
    public void setTitleBgColor(int color) {

    }

    @Override
    public void setLeftButton(String str, View.OnClickListener onClickListener) {
        // One button is reused across calls. It is detached from any earlier parent first, because
        // addView throws for a view that already has a parent.
        if (mLeftButton != null) {
            ViewParent parent = mLeftButton.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mLeftButton);
            }
        }

        if (mLeftButton == null) {
            mLeftButton = new Button(getContext());
        }
        mLeftButton.setText(str);
        // A null listener leaves any previous listener in place instead of clearing it.
        if (onClickListener != null) {
            mLeftButton.setOnClickListener(onClickListener);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Before onCreateView has set mContainer, the button is configured but not attached
        // anywhere.
        if (mContainer != null) {
            mContainer.addView(mLeftButton, layoutParams);
        }
    }

    @Override
    public void setRightButton(String str, String imgurl, String imgprelog, boolean enable, int bg_color, int text_color, View.OnClickListener onClickListener) {

    }

    @Override
    public TextView getRightText() {
        return null;
    }

    @Override
    public ImageView getRightImage() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setFinishTips(boolean suc, String opertionStr) {

    }
}
