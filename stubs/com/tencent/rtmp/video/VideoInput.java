// Stand-in for the live-video SDK's VideoInput: a video source. The stand-in sources have no engine
// to capture with, so init fails.
package com.tencent.rtmp.video;

public class VideoInput {
    public static class InitParams {
    }

    public boolean init(InitParams params) {
        return false;
    }

    public void release() {
    }
}
