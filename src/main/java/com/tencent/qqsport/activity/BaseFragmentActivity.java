/*
 * Gives FragmentActivity subclasses the same transparent status bar setup as BaseActivity, with
 * vendor helpers on MIUI and Flyme and system UI flags otherwise. It has no portrait lock and no
 * page-time reporting. Its pre-Lollipop branch matches only SDK level KITKAT exactly, where
 * BaseActivity uses KITKAT or higher.
 */
package com.tencent.qqsport.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqsport.R;
import com.tencent.qqsport.util.DevicesUtil;

/**
 * Description:继承自FragmentActivity的基类
 */

public class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DevicesUtil.isMIUI()) {
            DevicesUtil.MIUISetStatusBarLightMode(getWindow(), false);
        }
        if (DevicesUtil.isFlyme()) {
            DevicesUtil.FlymeSetStatusBarLightMode(getWindow(), false);
        } else {
            Window window = getWindow();
            // Translucent status is cleared first, so the transparent color set below is what
            // shows.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // On API 23+ this removes the LIGHT_STATUS_BAR bit that the previous call set.
            setStatusBarMode(false);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(getResources().getColor(R.color.common_text_color));
            } else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Same logic as in BaseActivity: true sets LIGHT_STATUS_BAR, false clears it, and it only acts
     * on API 23+ with a decor view present.
     */
    public void setStatusBarMode(boolean bDrak) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (bDrak) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }

        }
    }
}
