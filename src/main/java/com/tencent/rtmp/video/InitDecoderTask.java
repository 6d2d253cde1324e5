/*
 * Runs initCodec on the decode thread; the constructor and decodeFrame post it.
 */
package com.tencent.rtmp.video;

final class InitDecoderTask implements Runnable {
    final HwVideoDecoder decoder;

    InitDecoderTask(HwVideoDecoder decoder) {
        this.decoder = decoder;
    }

    public final void run() {
        this.decoder.initCodec();
    }
}
