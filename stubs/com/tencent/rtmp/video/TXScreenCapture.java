// Stand-in for the live-video SDK's TXScreenCapture: the drawer and output its tasks use.
package com.tencent.rtmp.video;

import android.opengl.EGLContext;

public class TXScreenCapture {
    public interface Output {
        EGLContext getSharedContext();

        void onTimestamp(long timestamp);
    }

    VideoDrawer drawer = new VideoDrawer();
    Output output;

    public void stop() {
    }
}
