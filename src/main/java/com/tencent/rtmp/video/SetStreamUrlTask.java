/*
 * Sets the stream url on the decode thread, so it applies to tasks queued after it.
 */
package com.tencent.rtmp.video;

final class SetStreamUrlTask implements Runnable {
    final HwVideoDecoder decoder;
    final String url;

    SetStreamUrlTask(HwVideoDecoder decoder, String url) {
        this.decoder = decoder;
        this.url = url;
    }

    public final void run() {
        this.decoder.streamUrl = this.url;
    }
}
