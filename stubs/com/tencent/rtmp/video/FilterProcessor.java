// Stand-in for the live-video SDK's FilterProcessor: only its listener type is used.
package com.tencent.rtmp.video;

public class FilterProcessor {
    public interface BeautyFilterListener {
        void onMessage(Object message);
    }
}
