// Stand-in for the live-video SDK's VideoEncoder: the state its tasks read and set.
package com.tencent.rtmp.video;

import android.media.MediaCodec;
import android.view.Surface;

import com.tencent.rtmp.TXRtmpApi;

public class VideoEncoder {
    public static final String TAG = "TXVideoEncoder";

    static class EosFlag {
        volatile boolean endOfStream;
    }

    PushConfig.VideoConfig config = new PushConfig.VideoConfig();
    MediaCodec codec;
    Surface inputSurface;
    boolean started;
    TXRtmpApi.EncoderListener listener;
    EosFlag eosFlag;
}
