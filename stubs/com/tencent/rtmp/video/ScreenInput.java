// Stand-in for the live-video SDK's screen-capture source (see VideoInput) and its settings.
package com.tencent.rtmp.video;

import java.lang.ref.WeakReference;

public class ScreenInput extends VideoInput {
    public static class ScreenParams extends VideoInput.InitParams {
        public PushConfig.VideoConfig config;
        public WeakReference<VideoDrawer> captureRef;
    }
}
