/*
 * Starts screen capture on whatever thread runs this task. The drawer first receives the output's
 * shared context, then starts with a ScreenInput built from the config, and only after that gets
 * its size and orientation. A non-zero init result goes to ScreenCaptureInitCallback, which stops
 * the capture.
 */
package com.tencent.rtmp.video;

import java.lang.ref.WeakReference;

/**
 * 屏幕采集启动任务
 */
final class ScreenCaptureStarter implements Runnable {
    final TXScreenCapture capture;
    final PushConfig.VideoConfig config;

    ScreenCaptureStarter(TXScreenCapture capture, PushConfig.VideoConfig config) {
        this.capture = capture;
        this.config = config;
    }

    @Override
    public final void run() {
        // 将output的共享上下文交给drawer
        capture.drawer.setSharedContext(capture.output.getSharedContext());

        ScreenInput.ScreenParams cfg = new ScreenInput.ScreenParams();
        cfg.config = config;
        // Weak, so the input does not hold the drawer alive.
        cfg.captureRef = new WeakReference<>(capture.drawer);

        // 以屏幕输入启动drawer
        capture.drawer.start(new ScreenCaptureInitCallback(this), VideoInputFactory.createVideoInput(1, cfg));

        if (capture.drawer != null) {
            capture.drawer.setVideoSize(config.width, config.height);
            capture.drawer.setOrientation(config.orientation);
        }
    }
}
