/*
 * Copies a requested video size into the encoder's config when run.
 */
package com.tencent.rtmp.video;

final class ApplyVideoSizeTask implements Runnable {
    final VideoEncoder encoder;
    final PushConfig.VideoConfig sizeInfo;

    ApplyVideoSizeTask(VideoEncoder encoder, PushConfig.VideoConfig sizeInfo) {
        this.encoder = encoder;
        this.sizeInfo = sizeInfo;
    }

    public final void run() {
        // Sides are sorted, not copied: minSide 1280 and maxSide 720 give maxSide 1280 and minSide
        // 720, and equal sides are stored unchanged.
        encoder.config.maxSide = sizeInfo.minSide < sizeInfo.maxSide ? sizeInfo.maxSide : sizeInfo.minSide;
        encoder.config.minSide = sizeInfo.minSide < sizeInfo.maxSide ? sizeInfo.minSide : sizeInfo.maxSide;
    }
}
