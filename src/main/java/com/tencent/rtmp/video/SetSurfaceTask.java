/*
 * Rebuilds the codec on a new surface: release, which reports held frames as consumed, then swap,
 * then init, which succeeds only if the surface is valid.
 */
package com.tencent.rtmp.video;

import android.view.Surface;

final class SetSurfaceTask implements Runnable {
    final HwVideoDecoder decoder;
    final Surface surface;

    SetSurfaceTask(HwVideoDecoder decoder, Surface surface) {
        this.decoder = decoder;
        this.surface = surface;
    }

    public final void run() {
        decoder.releaseCodec();
        decoder.surface = surface;
        decoder.initCodec();
    }
}
