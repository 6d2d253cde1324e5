/*
 * Tells the encoder that no more input will arrive: the codec receives end-of-stream when it
 * exists and the API allows it, and the shared eosFlag is marked either way.
 */
package com.tencent.rtmp.video;

import android.os.Build;

import com.tencent.rtmp.TXLog;

/**
 * Signals end of input stream to the encoder.
 */
final class SignalEndOfStreamTask implements Runnable {
    final VideoEncoder encoder;

    SignalEndOfStreamTask(VideoEncoder encoder) {
        this.encoder = encoder;
    }

    /**
     * 设置编码器end-of-stream标志
     */
    @Override
    public final void run() {
        // signalEndOfInputStream needs API 18; a failure is only logged, so eosFlag is still set
        // below.
        if (encoder.codec != null && Build.VERSION.SDK_INT >= 18) {
            try {
                encoder.codec.signalEndOfInputStream();
            } catch (Exception e) {
                TXLog.e(VideoEncoder.TAG, "signalEndOfInputStream error:" + e.toString());
            }
        }

        if (encoder.eosFlag != null) {
            encoder.eosFlag.endOfStream = true;
        }
    }
}
