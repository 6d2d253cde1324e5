// Stand-in for the live-video SDK's VideoDrawer: the GL renderer, which can't be had. Starting it
// with no video source reports an init failure to the listener.
package com.tencent.rtmp.video;

import android.opengl.EGLContext;

public class VideoDrawer {
    public interface CaptureInitListener {
        void onInitResult(int errCode);
    }

    public interface CaptureTimestampListener {
        void onTimestamp(long timestamp);
    }

    public void setSharedContext(EGLContext context) {
    }

    public void start(CaptureInitListener listener, VideoInput input) {
        if (listener != null) {
            listener.onInitResult(input == null ? -1 : 0);
        }
    }

    public void setVideoSize(int width, int height) {
    }

    public void setOrientation(int orientation) {
    }
}
