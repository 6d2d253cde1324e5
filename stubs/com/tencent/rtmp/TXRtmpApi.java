// Stand-in for the live-video SDK's TXRtmpApi: the native streaming engine, which can't be had. The
// notifications and reports go nowhere and a snapshot copies no pixels.
package com.tencent.rtmp;

import android.os.Bundle;
import android.view.Surface;

public class TXRtmpApi {
    public interface EncoderListener {
        void onEncoderEvent(int event, Surface surface);
    }

    public static void notifyVideoFrameConsumed(String url, int count) {
    }

    public static void notifyVideoResolution(String url, int width, int height) {
    }

    public static void onPushEvent(String url, boolean push, int event, Bundle params) {
    }

    public static void reportDecodeFirstIFrameEvt(String url) {
    }

    public static void reportEvt40003(int code, String msg, String detail) {
    }

    public static void reportVideoStreamBeginEvt(String url) {
    }

    public static void reportVideoStreamBlockEvt(String url, int millis) {
    }

    public static void reportVideoStreamBlockTimeEvt(String url, int millis) {
    }

    public static void snapshot(String url, byte[] data) {
    }
}
