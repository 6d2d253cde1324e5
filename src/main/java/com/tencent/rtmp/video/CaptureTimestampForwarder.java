/*
 * Relays each drawer timestamp to the screen capture's output, reading that output at call time
 * and dropping the timestamp while it is null.
 */
package com.tencent.rtmp.video;

/**
 * 屏幕采集时间戳转发器，供{@link VideoDrawer}使用
 */
final class CaptureTimestampForwarder implements VideoDrawer.CaptureTimestampListener {
    final TXScreenCapture capture;

    CaptureTimestampForwarder(TXScreenCapture capture) {
        this.capture = capture;
    }

    @Override
    public final void onTimestamp(long timestamp) {
        if (capture.output != null) {
            capture.output.onTimestamp(timestamp);
        }
    }
}
