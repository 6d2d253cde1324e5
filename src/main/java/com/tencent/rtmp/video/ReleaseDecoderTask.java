/*
 * Runs releaseCodec on the decode thread; releaseAndQuit posts it just ahead of
 * QuitDecodeThreadTask.
 */
package com.tencent.rtmp.video;

final class ReleaseDecoderTask implements Runnable {
    final HwVideoDecoder decoder;

    ReleaseDecoderTask(HwVideoDecoder decoder) {
        this.decoder = decoder;
    }

    public final void run() {
        this.decoder.releaseCodec();
    }
}
