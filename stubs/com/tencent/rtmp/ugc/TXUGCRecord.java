// Stand-in for the live-video SDK's TXUGCRecord: the handler and listener its callbacks go through.
package com.tencent.rtmp.ugc;

import android.os.Handler;
import android.os.Looper;

public class TXUGCRecord {
    Handler mHandler = new Handler(Looper.getMainLooper());
    public TXRecordCommon.VideoRecordListener mVideoRecordListener;
}
