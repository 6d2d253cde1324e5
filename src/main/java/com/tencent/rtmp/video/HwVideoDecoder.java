/*
 * Decodes an AVC stream onto a Surface with MediaCodec, keeping every codec call on one
 * HandlerThread. The public methods only post task objects to that thread's handler, and those
 * tasks call initCodec, releaseCodec and feedAndDrain and read or write the package-private
 * fields. Frames go from decodeFrame into inputBuffers and then into the codec, and each output is
 * rendered to the surface. Along the way, first-frame, stall and resolution events are reported to
 * TXRtmpApi and the player. Apart from the tasks, decodeFrame is the one method here that reads
 * decoder, and it does so from its caller's thread.
 */
package com.tencent.rtmp.video;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.tencent.rtmp.StreamInfo;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.player.HWDecodePlayer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class HwVideoDecoder {
    private static final String TAG = "TXHWVideoDecoder";
    /**
     * Weak so the decoder does not hold the player alive; each use checks get() for null.
     */
    WeakReference<HWDecodePlayer> listenerRef = null;
    /**
     * Reused by every dequeueOutputBuffer call to receive the returned buffer's size and flags.
     */
    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Null before creation, after release, after a failed init or after a decode exception;
     * decodeFrame treats null as the cue to post a new init.
     */
    MediaCodec decoder = null;
    String mimeType = "video/avc";
    /**
     * width and height seed the codec format and are replaced by the cropped output size when the
     * codec reports a different one.
     */
    int width = 0;
    int height = 0;
    /**
     * Wall-clock ms of the last decoded output; 0 means no frame since creation or the last
     * ResetDecodeStateTask, which is what fires the first-frame events.
     */
    long lastFrameTime = 0L;
    /**
     * Wall-clock ms of the last stall event; 0 means disarmed, so the first output after a reset
     * only arms it and cannot report a stall.
     */
    long lastStallTime = 0L;
    /**
     * Cleared once the resolution is reported, so the paths that keep the size notify only once
     * per reset.
     */
    boolean needResolutionNotify = true;
    boolean keyFrameReceived = false;
    Surface surface = null;
    private Handler handler = null;
    private HandlerThread decodeThread;
    /**
     * FIFO of frames not yet queued into the codec; the head leaves only when the codec accepts it
     * or it is empty.
     */
    ArrayList<byte[]> inputBuffers = new ArrayList();
    /**
     * Set by the first successful start or the first reported init failure, so the fallback event
     * is sent at most once per instance.
     */
    boolean initAttempted = false;
    /**
     * Frames queued into the codec but not yet seen at its output; releaseCodec reports them as
     * consumed.
     */
    int pendingFrames = 0;
    /**
     * Null until SetStreamUrlTask runs on the decode thread; every TXRtmpApi call passes it as it
     * stands.
     */
    String streamUrl;

    /**
     * Starts the decode thread and posts the first init; if the surface is not yet valid, that
     * init only logs, and a later surface change or decodeFrame retries.
     */
    public HwVideoDecoder(HWDecodePlayer listener, Surface surface, int width, int height) {
        try {
            this.listenerRef = new WeakReference(listener);
            this.surface = surface;
            this.width = width;
            this.height = height;
            this.decodeThread = new HandlerThread("TXHWVideoDecoder");
            this.decodeThread.start();
            TXLog.w(TAG, "create decoder thread");
            this.handler = new Handler(this.decodeThread.getLooper());
            this.initDecoder();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes effect only when the decode thread reaches it, after any tasks already queued.
     */
    public final void setStreamUrl(String url) {
        this.handler.post(new SetStreamUrlTask(this, url));
    }

    private void initDecoder() {
        this.handler.post(new InitDecoderTask(this));
    }

    /**
     * Release is posted before quit, so the codec is stopped and held frames are reported before
     * the looper exits; tasks posted after the quit are not run.
     */
    public final void releaseAndQuit() {
        this.handler.post(new ReleaseDecoderTask(this));
        this.handler.post(new QuitDecodeThreadTask(this));
    }

    public final void setSurfaceTexture(SurfaceTexture surface) {
        this.handler.post(new SetSurfaceTextureTask(this, surface));
    }

    public final void setSurface(Surface surface) {
        this.handler.post(new SetSurfaceTask(this, surface));
    }

    /**
     * Clearing lastStallTime disarms stall reporting until the next decoded frame arms it again.
     */
    public final void resetStallTime() {
        this.handler.post(new ResetStallTimeTask(this));
    }

    public final void resetDecodeState() {
        this.handler.post(new ResetDecodeStateTask(this));
    }

    /**
     * A null here only adds an init task ahead of the decode task; by the time it runs, initCodec
     * just logs if a codec already exists.
     */
    public final void decodeFrame(byte[] data, int type) {
        if (this.decoder == null) {
            this.initDecoder();
        }

        this.handler.post(new DecodeFrameTask(this, type, data));
    }

    // 停止并释放解码器，同时把尚未解码的帧报告为已消费
    void releaseCodec() {
        // stop and release are each guarded, and decoder is nulled in a finally, so a failing stop
        // or release still leaves the instance ready for a fresh initCodec.
        if (this.decoder != null) {
            try {
                try {
                    this.decoder.stop();
                    TXLog.w("TXHWVideoDecoder", "stop decoder sucess");
                } catch (Exception e) {
                    TXLog.e("TXHWVideoDecoder", "stop decoder Exception: " + e.toString());
                    e.printStackTrace();
                }
            } finally {
                try {
                    this.decoder.release();
                    TXLog.w("TXHWVideoDecoder", "release decoder sucess");
                } catch (Exception e) {
                    TXLog.e("TXHWVideoDecoder", "release decoder exception: " + e.toString());
                    e.printStackTrace();
                } finally {
                    this.decoder = null;
                }

            }

            // Frames inside the codec plus those still queued are reported as consumed and then
            // forgotten.
            TXRtmpApi.notifyVideoFrameConsumed(this.streamUrl, this.pendingFrames + this.inputBuffers.size());
            this.pendingFrames = 0;
            this.inputBuffers.clear();
        }

        // Runs whether or not a codec existed; after the block above, both counts are already 0,
        // so it then reports 0.
        TXRtmpApi.notifyVideoFrameConsumed(this.streamUrl, this.pendingFrames + this.inputBuffers.size());
        this.pendingFrames = 0;
        this.inputBuffers.clear();
    }

    /**
     * Builds and starts a codec only when none exists and the surface is valid, using the current
     * width and height.
     */
    void initCodec() {
        try {
            if (this.decoder == null && this.surface != null && this.surface.isValid()) {
                MediaFormat format = MediaFormat.createVideoFormat(this.mimeType, this.width, this.height);
                this.decoder = MediaCodec.createDecoderByType(this.mimeType);
                this.decoder.configure(format, this.surface, (MediaCrypto) null, 0);
                TXLog.w("TXHWVideoDecoder", "config decoder sucess");
                // Mode 1 is MediaCodec's scale-to-fit, stretching the output to the surface.
                this.decoder.setVideoScalingMode(1);
                TXLog.w("TXHWVideoDecoder", "set decoder scalingmod sucess");

                this.decoder.start();
                TXLog.w("TXHWVideoDecoder", "start decoder sucess");
                this.initAttempted = true;
            } else {
                TXLog.e("TXHWVideoDecoder", "init decoder error, can not init ");
            }
        } catch (Exception e) {
            TXLog.e("TXHWVideoDecoder", "init decoder exception: " + e.toString());
            // The failed codec is released and dropped so the next decodeFrame retries creation.
            if (this.decoder != null) {
                try {
                    this.decoder.release();
                } catch (Exception re) {
                    re.printStackTrace();
                }
            }
            this.decoder = null;
            e.printStackTrace();
            // The fallback event needs a stream url: if init fails before setStreamUrl has run, as
            // the constructor's init can, nothing is sent and initAttempted stays false, so a
            // later failure can still report it.
            if (!this.initAttempted && this.streamUrl != null) {
                this.initAttempted = true;
                Bundle param = new Bundle();
                param.putString("EVT_DESCRIPTION", "step3：硬解启动失败，采用软解");
                TXRtmpApi.onPushEvent(this.streamUrl, false, 2106, param);
            }
        }

    }

    // 送入队首的一帧数据，并尝试取出一帧解码输出
    void feedAndDrain() {
        // Each call queues at most one input frame and takes at most one output buffer;
        // DecodeFrameTask repeats it while the queue keeps shrinking.
        if (this.decoder == null) {
            TXLog.e("TXHWVideoDecoder", "null decoder");
        } else if (this.inputBuffers.isEmpty()) {
            TXLog.e("TXHWVideoDecoder", "empty buffer list");
        } else {
            byte[] data = this.inputBuffers.get(0);
            // A null or zero-length head skips the codec and is removed by the final else.
            if (data != null && data.length != 0) {
                ByteBuffer[] inputBuffers = this.decoder.getInputBuffers();
                if (inputBuffers != null && inputBuffers.length != 0) {
                    // -10000 stands for a thrown dequeue: being below 0, the input is treated as
                    // unavailable.
                    int inputBufferIndex = -10000;
                    try {
                        // Waits up to 10000 microseconds, that is 10 ms, for a free input buffer.
                        inputBufferIndex = this.decoder.dequeueInputBuffer(10000L);
                    } catch (Exception e) {
                        TXLog.e("TXHWVideoDecoder", "dequeueInputBuffer Exception!! " + e);
                    }

                    if (inputBufferIndex >= 0) {
                        ByteBuffer decodeBuffer = inputBuffers[inputBufferIndex];
                        decodeBuffer.put(data);
                        // Timestamps come from System.nanoTime()/1000, a monotonic microsecond
                        // clock, not from the stream; the head is removed only after queueing
                        // succeeds, so a busy codec leaves it for the next call.
                        this.decoder.queueInputBuffer(inputBufferIndex, 0, data.length, System.nanoTime() / 1000L, 0);
                        this.inputBuffers.remove(0);
                        ++this.pendingFrames;
                        if (this.lastFrameTime == 0L) {
                            TXLog.w("TXHWVideoDecoder", "input buffer available, dequeueInputBuffer index: " + inputBufferIndex);
                        }
                    } else {
                        TXLog.w("TXHWVideoDecoder", "input buffer not available, dequeueInputBuffer failed");
                    }

                    // Here -10000 matches none of the codec's codes, so a thrown dequeue lands in
                    // the final else.
                    int outputBufferIndex = -10000;
                    try {
                        outputBufferIndex = this.decoder.dequeueOutputBuffer(this.bufferInfo, 10000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                        TXLog.e("TXHWVideoDecoder", "dequeueOutputBuffer exception!!" + e);
                    }

                    if (outputBufferIndex >= 0) {
                        // An empty buffer is released without rendering; a non-empty one is
                        // rendered to the configured surface.
                        boolean doRender = this.bufferInfo.size != 0;
                        this.decoder.releaseOutputBuffer(outputBufferIndex, doRender);
                        // Bit 4 is BUFFER_FLAG_END_OF_STREAM; it is only logged.
                        if ((this.bufferInfo.flags & 4) != 0) {
                            TXLog.d("TXHWVideoDecoder", "output EOS");
                        }

                        if (this.lastFrameTime == 0L) {
                            TXLog.w("TXHWVideoDecoder", "decode first frame sucess");
                            if (this.listenerRef != null) {
                                HWDecodePlayer player = this.listenerRef.get();
                                if (player != null) {
                                    player.dispatchIntent(new Intent("com.tencent.rtmp.video.TXHWVideoDecoder.OnFirstVideoFrame"));
                                }
                            }

                            TXRtmpApi.reportDecodeFirstIFrameEvt(this.streamUrl);
                            TXRtmpApi.reportVideoStreamBeginEvt(this.streamUrl);
                            if (this.needResolutionNotify) {
                                this.needResolutionNotify = false;
                                TXRtmpApi.notifyVideoResolution(this.streamUrl, this.width, this.height);
                            }
                        }

                        long now = System.currentTimeMillis();
                        if (this.lastFrameTime > 0L) {
                            int stallInterval;
                            Bundle param;
                            // A stall event needs a gap over 1000 ms since the last frame, over
                            // 2000 ms since the last stall, and an armed lastStallTime. Example:
                            // lastFrameTime 10000, lastStallTime 8000 and now 11200 send a 1200 ms
                            // stall event and set lastStallTime to 11200.
                            if (now > this.lastFrameTime + 1000L && now > this.lastStallTime + 2000L && this.lastStallTime != 0L) {
                                TXLog.e("TXHWVideoDecoder", "frame interval[" + (now - this.lastFrameTime) + "] > 1000");
                                param = new Bundle();
                                stallInterval = (int) (now - this.lastFrameTime);
                                param.putString("EVT_DESCRIPTION", "step3：当前视频播放出现卡顿" + (now - this.lastFrameTime) + "ms");
                                TXRtmpApi.onPushEvent(this.streamUrl, false, 2105, param);
                                this.lastStallTime = now;
                                TXRtmpApi.reportVideoStreamBlockEvt(this.streamUrl, stallInterval);
                            }

                            // Any gap over 500 ms is reported as block time whether or not a stall
                            // event fired; in the example above, 1200 is sent again here.
                            if (now > this.lastFrameTime + 500L) {
                                stallInterval = (int) (now - this.lastFrameTime);
                                TXRtmpApi.reportVideoStreamBlockTimeEvt(this.streamUrl, stallInterval);
                            }
                        }

                        // Arms stall detection; the 2000 ms rule then keeps stall events from
                        // firing for two seconds after arming.
                        if (this.lastStallTime == 0L) {
                            this.lastStallTime = now;
                        }

                        this.lastFrameTime = now;
                        // Kept at 0 or above; each decoded output then counts as one consumed
                        // frame.
                        if (this.pendingFrames > 0) {
                            --this.pendingFrames;
                        }

                        TXRtmpApi.notifyVideoFrameConsumed(this.streamUrl, 1);
                    } else if (outputBufferIndex == -1) {
                        TXLog.d("TXHWVideoDecoder", "no output from decoder available");
                    } else if (outputBufferIndex == -3) {
                        TXLog.d("TXHWVideoDecoder", "decoder output buffers changed");
                    } else if (outputBufferIndex == -2) {
                        MediaFormat newFormat = this.decoder.getOutputFormat();
                        TXLog.d("TXHWVideoDecoder", "decoder output format changed: " + newFormat);
                        // Crop bounds are inclusive, hence the +1: crop-left 0 and crop-right 1279
                        // give 1280, which is then clamped to the full width.
                        int cropWidth = Math.abs(newFormat.getInteger("crop-right") - newFormat.getInteger("crop-left")) + 1;
                        int cropHeight = Math.abs(newFormat.getInteger("crop-bottom") - newFormat.getInteger("crop-top")) + 1;
                        int fullWidth = newFormat.getInteger("width");
                        int fullHeight = newFormat.getInteger("height");
                        cropWidth = Math.min(cropWidth, fullWidth);
                        cropHeight = Math.min(cropHeight, fullHeight);
                        // An unchanged size needs only the one-time resolution notice; a new size
                        // updates width, height, StreamInfo and the player, and always notifies.
                        if (cropWidth == this.width && cropHeight == this.height) {
                            if (this.needResolutionNotify) {
                                this.needResolutionNotify = false;
                                TXRtmpApi.notifyVideoResolution(this.streamUrl, cropWidth, cropHeight);
                            }
                        } else {
                            if (this.listenerRef != null) {
                                HWDecodePlayer player = this.listenerRef.get();
                                if (player != null) {
                                    Intent intent = new Intent("com.tencent.rtmp.video.TXHWVideoDecoder.OnVideoSizeChange");
                                    intent.putExtra("streamUrl", this.streamUrl);
                                    intent.putExtra("width", cropWidth);
                                    intent.putExtra("height", cropHeight);
                                    player.dispatchIntent(intent);
                                }
                            }

                            this.width = cropWidth;
                            this.height = cropHeight;
                            StreamInfo.setVideoSize(this.streamUrl, cropWidth, cropHeight);
                            TXRtmpApi.notifyVideoResolution(this.streamUrl, cropWidth, cropHeight);
                        }
                    } else {
                        TXLog.e("TXHWVideoDecoder", "unexpected result from decoder.dequeueOutputBuffer: " + outputBufferIndex);
                    }
                } else {
                    TXLog.e("TXHWVideoDecoder", "getInputBuffers failed");
                }
            } else {
                TXLog.e("TXHWVideoDecoder", "empty buffer");
                this.inputBuffers.remove(0);
            }

        }
    }
}
