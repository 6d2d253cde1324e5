// Stand-in for the live-video SDK's StreamInfo: the engine's per-stream table, which can't be had;
// the size is not kept.
package com.tencent.rtmp;

public class StreamInfo {
    public static void setVideoSize(String url, int width, int height) {
    }
}
