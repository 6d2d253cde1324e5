/*
 * Ends the decode thread by quitting its looper; Looper.myLooper() returns that looper because
 * this task runs on that thread's handler.
 */
package com.tencent.rtmp.video;

import android.os.Looper;

import com.tencent.rtmp.TXLog;

final class QuitDecodeThreadTask implements Runnable {
    final HwVideoDecoder decoder;

    QuitDecodeThreadTask(HwVideoDecoder decoder) {
        this.decoder = decoder;
    }

    public final void run() {
        try {
            Looper.myLooper().quit();
            TXLog.w("TXHWVideoDecoder", "quit decoder thread");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
