/*
 * Does the same rebuild as SetSurfaceTask, but first wraps the given SurfaceTexture in a new
 * Surface.
 */
package com.tencent.rtmp.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

final class SetSurfaceTextureTask implements Runnable {
    final HwVideoDecoder decoder;
    final SurfaceTexture texture;

    SetSurfaceTextureTask(HwVideoDecoder decoder, SurfaceTexture texture) {
        this.decoder = decoder;
        this.texture = texture;
    }

    public final void run() {
        decoder.releaseCodec();
        // A new Surface object is created from the texture on every call.
        decoder.surface = new Surface(texture);
        decoder.initCodec();
    }
}
