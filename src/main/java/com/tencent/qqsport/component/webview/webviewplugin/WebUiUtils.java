/*
 * Declares UI contracts that a WebView host can implement, all rooted in the empty
 * WebUiBaseInterface marker. One contract covers the title bar: title, colors and left/right
 * buttons. Another covers bottom bar, full-screen state and text input, and the progress,
 * touch-event, swipe-back and visibility interfaces extend it. WebUiUtils itself only groups them.
 */
package com.tencent.qqsport.component.webview.webviewplugin;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class WebUiUtils {

    /**
     *  标题栏接口
     */
    public interface WebTitleBarInterface extends WebUiBaseInterface {
        void setWebTitle(String title);
        void setTitleBgColor(int color);
        void setBackgroundColor(int color);
        void setRightButton(
                String btnName,
                String colorDay,
                String colorNgiht,
                boolean isBgVisible,
                int strokeColorRes,
                int strokeWidthSize,
                View.OnClickListener clickListener);
        void setLeftButton(String btnImage, View.OnClickListener clickListener);
        void setTitleBarTextColor(final int resId);
        void resetTitleBarTextColor();
        TextView getRightText();
        ImageView getRightImage();
    }

    public interface WebUiMethodInterface extends WebUiBaseInterface {
        void setBottomBarVisible(boolean visiable);
        boolean isFullScreen();
        void pullInput(int maxLen, String dialogTile, int gameType, String currentIds, String data);
    }

    /**
     * Implementers also supply the three WebUiMethodInterface methods, so a class that offers
     * loading UI must handle the bottom bar, full-screen state and input too.
     */
    public interface WebProgressInterface extends WebUiMethodInterface {
        void showLoading();
        void hideLoading();
        void setFinishTips(boolean successInfo, String errorMsg);
    }

    public interface WebEventInterface extends WebUiMethodInterface {
        void onDispatchWebViewEvent(final MotionEvent ev);
    }

    public interface WebSwipeBackInterceptInterface extends WebUiMethodInterface{
        void setNeedIntercept(boolean isNeed);
    }

    public interface WebVisibleInterface extends WebUiMethodInterface {
        void setOnVisibilityChange(String webViewJSFunc);
    }
}
