package com.tencent.rtmp.video;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

/**
 * Sets the encoder listener and hands it the input surface if the encoder has already started.
 */
final class SetEncoderListenerTask implements Runnable {
    final VideoEncoder encoder;
    final TXRtmpApi.EncoderListener listener;

    SetEncoderListenerTask(VideoEncoder encoder, TXRtmpApi.EncoderListener listener) {
        this.encoder = encoder;
        this.listener = listener;
    }

    @Override
    public final void run() {
        encoder.listener = listener;

        TXLog.w(VideoEncoder.TAG, "record:encoder set listener:" + encoder.listener);
        // If the encoder started before this listener was set, it would never receive the input
        // surface, so the surface is handed over here.
        if (encoder.started && encoder.inputSurface != null) {
            if (encoder.listener != null) {
                encoder.listener.onEncoderEvent(0, encoder.inputSurface);
            }
        }
    }
}
