/*
 * Disarms stall reporting until the next decoded frame arms lastStallTime again.
 */
package com.tencent.rtmp.video;

final class ResetStallTimeTask implements Runnable {
    final HwVideoDecoder decoder;

    ResetStallTimeTask(HwVideoDecoder decoder) {
        this.decoder = decoder;
    }

    public final void run() {
        this.decoder.lastStallTime = 0L;
    }
}
