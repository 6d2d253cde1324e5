/*
 * Base for the app's activities. It locks portrait and makes the status bar transparent, using
 * vendor helpers on MIUI and Flyme and system UI flags otherwise. It also reports how long each
 * page was visible. onResume stamps a start time in seconds, and onPause reports the elapsed time
 * under getPageName() and clears the stamp. Only subclasses that return a non-empty page name are
 * reported.
 */
package com.tencent.qqsport.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.util.ReportUtil;

public class BaseActivity extends Activity {
    private final static String TAG = "BaseActivity";

    /**
     * Seconds stamp from onResume; 0 means there is nothing waiting to be reported.
     */
    private long costBeginTime;

    /**
     * The null default turns off time reporting for subclasses that do not override it.
     */
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SLog.d(TAG, "[onCreate] activity=", this);
        // The MIUI helper runs, then the Flyme check runs on its own, so on MIUI the flag-based
        // branch below still runs unless the device also reports Flyme.
        if (DevicesUtil.isMIUI()) {
            DevicesUtil.MIUISetStatusBarLightMode(getWindow(), false);
        }
        if (DevicesUtil.isFlyme()) {
            DevicesUtil.FlymeSetStatusBarLightMode(getWindow(), false);
        } else {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar with
            // stable insets.
            window.getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // On API 23+ this clears the LIGHT_STATUS_BAR bit set just above and keeps the layout
            // flags; below 23 it does nothing.
            setStatusBarMode(false);

            // setStatusBarColor only takes effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(getResources().getColor(R.color.common_text_color));
            } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public void hideStatusBar() {
        Window window = getWindow();
        // Replaces all system UI flags with FULLSCREEN, which drops the layout flags set in
        // onCreate.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    /**
     * true sets LIGHT_STATUS_BAR (dark icons) and false clears it; below API 23, or with no decor
     * view, nothing changes.
     */
    public void setStatusBarMode(boolean bDrak) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                // Read-modify-write, so only the light-status-bar bit changes and the other
                // visibility flags stay as they are.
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

    @Override
    protected void onResume() {
        super.onResume();
        costBeginTime = TimeUtil.getCurrentTimeStampInSec();
    }

    @Override
    protected void onPause() {
        super.onPause();
        String pageName = getPageName();
        // Example: resumed at 1000 s and paused at 1042 s reports 42. Resetting to 0 stops a
        // second pause without a resume from reporting again.
        if (!TextUtils.isEmpty(pageName) && costBeginTime > 0) {
            ReportUtil.reportPageLiveTime(pageName, TimeUtil.getCurrentTimeStampInSec() - costBeginTime);
            costBeginTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
