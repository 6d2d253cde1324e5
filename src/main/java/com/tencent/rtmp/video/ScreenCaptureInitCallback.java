/*
 * Handles the drawer's init result for screen capture; only a non-zero code acts, reporting the
 * failure and stopping the capture.
 */
package com.tencent.rtmp.video;

import android.os.Bundle;

import com.tencent.rtmp.TXRtmpApi;

/**
 * 屏幕采集内部初始化回调
 */
final class ScreenCaptureInitCallback implements VideoDrawer.CaptureInitListener {
    final ScreenCaptureStarter starter;

    ScreenCaptureInitCallback(ScreenCaptureStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void onInitResult(int errCode) {
        if (errCode != 0) {
            TXRtmpApi.reportEvt40003(2003, "TXScreenCapture Init Fail", "2input init failed");
            Bundle params = new Bundle();
            params.putString("EVT_DESCRIPTION", "TXScreenCapture内部初始化失败");
            params.putInt("EVT_PARAM1", 500);
            TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, -1308, params);
            // The capture is reached through the starter, which is the only thing this callback
            // holds.
            starter.capture.stop();
        }
    }
}
