/*
 * Puts the decoder back into its pre-first-frame state: a key frame is required again, and the
 * first-frame events and resolution notice fire again.
 */
package com.tencent.rtmp.video;

final class ResetDecodeStateTask implements Runnable {
    final HwVideoDecoder decoder;

    ResetDecodeStateTask(HwVideoDecoder decoder) {
        this.decoder = decoder;
    }

    public final void run() {
        decoder.lastFrameTime = 0L;
        decoder.needResolutionNotify = true;
        decoder.keyFrameReceived = false;
    }
}
