/*
 * Performs one decode step on the decoder's handler thread. It holds back input until a key frame
 * arrives, appends the frame to the decoder's queue, drains that queue through feedAndDrain, and
 * drops the backlog once it grows too large. Frames dropped at these checks are still reported to
 * TXRtmpApi as consumed.
 */
package com.tencent.rtmp.video;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

final class DecodeFrameTask implements Runnable {
    final HwVideoDecoder decoder;
    final int frameFlags;
    final byte[] data;

    DecodeFrameTask(HwVideoDecoder decoder, int frameFlags, byte[] data) {
        this.decoder = decoder;
        this.frameFlags = frameFlags;
        this.data = data;
    }

    public final void run() {
        try {
            // With no codec, the frame is dropped but still reported as consumed.
            if (this.decoder.decoder == null) {
                TXRtmpApi.notifyVideoFrameConsumed(this.decoder.streamUrl, 1);
                return;
            }

            // 收到关键帧之前，丢弃非关键帧
            if (!this.decoder.keyFrameReceived) {
                // frameFlags 0 marks a key frame here; keyFrameReceived goes back to false only
                // through ResetDecodeStateTask.
                if (this.frameFlags != 0) {
                    TXLog.e("TXHWVideoDecoder", "Android硬件解码，未收到关键帧");
                    TXRtmpApi.notifyVideoFrameConsumed(this.decoder.streamUrl, 1);
                    return;
                }

                TXLog.d("TXHWVideoDecoder", "Android硬件解码，收到关键帧");
                this.decoder.keyFrameReceived = true;
            }

            this.decoder.inputBuffers.add(this.data);
            int oldSize;
            // Keep feeding while each feedAndDrain call shrinks the queue; the loop stops once the
            // queue is empty or a call leaves its size unchanged, as when no codec input buffer
            // was free.
            do {
                if (this.decoder.inputBuffers.isEmpty()) {
                    break;
                }

                oldSize = this.decoder.inputBuffers.size();
                this.decoder.feedAndDrain();
            } while (oldSize != this.decoder.inputBuffers.size());

            oldSize = this.decoder.inputBuffers.size();
            // A backlog of 100 or more frames is discarded: with 100 left, 100 consumed
            // notifications are sent and then the queue is cleared.
            if (oldSize >= 100) {
                for (int i = 0; i < oldSize; i++) {
                    TXRtmpApi.notifyVideoFrameConsumed(this.decoder.streamUrl, 1);
                }

                TXLog.e("TXHWVideoDecoder", "clear buffer list, size = " + oldSize);
                this.decoder.inputBuffers.clear();
            }
        } catch (Exception e) {
            TXLog.e("TXHWVideoDecoder", "doDecode exception: " + e.toString());
            // Only the reference is dropped; the next decodeFrame sees null and posts a fresh
            // InitDecoderTask first.
            this.decoder.decoder = null;
            e.printStackTrace();
        }

    }
}
