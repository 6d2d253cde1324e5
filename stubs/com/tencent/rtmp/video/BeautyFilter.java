// Stand-in for the live-video SDK's BeautyFilter: only the handler its messages are posted to.
package com.tencent.rtmp.video;

import android.os.Handler;
import android.os.Looper;

public class BeautyFilter {
    Handler mHandler = new Handler(Looper.getMainLooper());
}
