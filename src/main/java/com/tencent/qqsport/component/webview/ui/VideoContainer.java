package com.tencent.qqsport.component.webview.ui;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Full-screen holder for a page's video (custom view).
 */
public class VideoContainer extends FrameLayout {
    public VideoContainer(Activity activity) {
        super(activity);
    }
}
