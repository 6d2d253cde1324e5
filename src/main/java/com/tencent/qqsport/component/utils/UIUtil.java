package com.tencent.qqsport.component.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * UI布局调整工具类
 */
public class UIUtil {
    private static float sRate = 0f;

    /**
     *  设置View大小
     * @param view
     * @param height
     * @param width
     */
    public static void reSizeView(View view, int height, int width) {
        // LayoutParams.MATCH_PARENT and WRAP_CONTENT are negative constants, so this check rejects
        // them along with other negative sizes.
        if (view == null || height < 0 || width < 0) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        // setLayoutParams requests a new layout. invalidate additionally asks for a redraw with
        // the new size.
        view.invalidate();
    }

    /**
     * TODO 调整Relative布局的偏移量
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void reSizeViewMerginInRelative(View view,int left,int top,int right,int bottom) {
        // Only views whose params are RelativeLayout.LayoutParams get past this check.
        if (view == null || view.getLayoutParams() == null
                || !(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
    }

    /**TODO 按比例缩放View
     * 宽高以及Margin
     * @param view
     * @param rate
     */
    public static void reSizeAllByRate(View view, float rate) {

    }
}
