/*
 * Applies a new bitrate: it records the value in the encoder config and, when possible, pushes it
 * to the live codec, restoring the old value if that push fails.
 */
package com.tencent.rtmp.video;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;

import com.tencent.rtmp.TXLog;

/**
 * Applies a new bitrate (kbps) to the encoder.
 */
final class SetBitRateTask implements Runnable {
    final VideoEncoder encoder;
    final int bitrate;

    SetBitRateTask(VideoEncoder encoder, int bitrate) {
        this.encoder = encoder;
        this.bitrate = bitrate;
    }

    @Override
    public final void run() {
        // 码率发生变化才进行设置
        if (bitrate == encoder.config.bitrate) {
            return;
        }

        final int previousBitrate = encoder.config.bitrate;
        encoder.config.bitrate = bitrate;
        // setParameters needs API 19; below that, or with no codec yet, the new value is only
        // stored in config.
        if (Build.VERSION.SDK_INT >= 19 && encoder.codec != null) {
            try {
                Bundle bundle = new Bundle();
                // Config holds kbps while the codec key takes bits per second, so 800 becomes
                // 800000.
                bundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, encoder.config.bitrate * 1000);
                encoder.codec.setParameters(bundle);
                TXLog.w(VideoEncoder.TAG, "set BitRate to " + encoder.config.bitrate + "kbps");
            } catch (Exception e) {
                // The rollback keeps config equal to what the codec last accepted, so a later
                // request for the same value is tried again instead of skipped.
                encoder.config.bitrate = previousBitrate;
                e.printStackTrace();
            }
        }
    }
}
