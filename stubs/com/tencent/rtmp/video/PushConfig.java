// Stand-in for the live-video SDK's PushConfig: the video settings an encoder or capture reads.
package com.tencent.rtmp.video;

public class PushConfig {
    public static class VideoConfig {
        public int width;
        public int height;
        public int minSide;
        public int maxSide;
        public int orientation;
        public int bitrate;
    }
}
