/*
 * Feeds incoming video frames to a hardware decoder that draws either to the external mSurface
 * (when hardware decoding is on) or to a Surface wrapped around the view's SurfaceTexture. While
 * hardware decoding is on and no decoder exists yet, frames are cached as Intents in
 * pendingFrames. ensureDecoder, called from start and onSurfaceTextureAvailable, creates the
 * decoder and replays that cache in arrival order. stop and onSurfaceTextureDestroyed both release
 * the decoder, so the next start or texture callback builds a new one.
 */
package com.tencent.rtmp.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.HwVideoDecoder;

import java.util.ArrayList;
import java.util.List;

public class HWDecodePlayer extends PlayerBase {

    /**
     * Null until a surface is available. releaseDecoder resets it, and every frame path checks it
     * before use.
     */
    protected HwVideoDecoder decoder;
    /**
     * Each Intent carries one frame's bytes and metadata; the list is cleared after replay, on a
     * type-0 frame with no decoder, on enabling hardware decoding, and when the texture is
     * destroyed.
     */
    private List<Intent> pendingFrames = new ArrayList<>();

    public HWDecodePlayer(Context context, boolean enableAE) {
        super(context, enableAE);
    }

    @Override
    public void setHWDec(boolean enable) {
        super.setHWDec(enable);

        TXCloudVideoView vv = mVideoView;

        if (vv != null) {
            if (this.mEnableHWDec) {
                // Turning hardware decoding on drops any frames cached earlier, so a replay never
                // mixes them with the new mode.
                pendingFrames.clear();
            }

            // Nothing is created or rebound until the texture view's surface exists; otherwise
            // creation waits for onSurfaceTextureAvailable.
            if(vv.getHWVideoView().isAvailable()) {
                if (decoder != null) {
                    // An existing decoder is rebound rather than recreated; the external surface
                    // wins whenever hardware decoding is on and mSurface is set.
                    if (mEnableHWDec && null != mSurface)
                        decoder.setSurface(mSurface);
                    else
                        decoder.setSurfaceTexture(mVideoView.getHWVideoView().getSurfaceTexture());

                    decoder.setStreamUrl(mPlayUrl);

                    TXLog.w("TXCloudVideoView", "config VideoDecoder when surface is available");

                } else {
                    if (mEnableHWDec && mSurface != null) {
                        // With the external surface the decoder gets a fixed 720 by 1280 size; the
                        // texture path below uses the view's current width and height instead.
                        decoder = new HwVideoDecoder(this, mSurface, 720, 1280);
                    } else {
                        decoder = new HwVideoDecoder(this, new Surface(mVideoView.getHWVideoView().getSurfaceTexture()), mVideoView.getHWVideoView().getWidth(), mVideoView.getHWVideoView().getHeight());
                    }

                    decoder.setStreamUrl(mPlayUrl);

                    // The 2008 event is reported only when a decoder is newly created during a
                    // call that enables hardware decoding.
                    if (enable) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EVT_DESCRIPTION", "启动硬解");
                        TXRtmpApi.onPushEvent(mPlayUrl, false, 2008, bundle);
                    }

                    TXLog.w("TXCloudVideoView", "create VideoDecoder when surface is available");
                }
            }

            if (enable) {
                if (decoder == null) {
                    mVideoView.getHWVideoView().setVisibility(View.VISIBLE);
                } else {
                    mVideoView.getHWVideoView().setVisibility(View.INVISIBLE);
                }
            } else {
                mVideoView.getHWVideoView().setVisibility(View.INVISIBLE);
            }

            // Registering as listener routes later texture callbacks to ensureDecoder and
            // releaseDecoder.
            vv.setSurfaceTextureListener(this);
            vv.adjustVideoSize();
        }

        // An existing decoder has its decode state reset each time hardware decoding is enabled.
        if (enable && decoder != null)
            decoder.resetDecodeState();
    }

    @Override
    public void setVideoView(TXCloudVideoView videoView) {

        // A null view is ignored and the previous view stays attached.
        if (videoView != null) {
            super.setVideoView(videoView);

            if (decoder != null && mPlayUrl != null) {
                decoder.setStreamUrl(mPlayUrl);
            }
        }
    }

    private void releaseDecoder() {
        try {
            // If releaseAndQuit throws, the exception is printed and decoder keeps its old
            // reference.
            if (decoder != null) {
                decoder.releaseAndQuit();
                decoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int start(String url) {

        // With a null texture, a decoder is created here only when hardware decoding is on and
        // mSurface is set; otherwise this returns without change.
        ensureDecoder((SurfaceTexture) null);

        if (mPlayType == 0) {
            TXLog.d("TXRtmpPlayer", "start play rtmp stream!");
        }
        super.start(url);

        // ensureDecoder ran before super.start, so mPlayUrl is sent to the decoder again after the
        // base start. The method returns 0 whatever the base call did.
        if (decoder != null) {
            decoder.setStreamUrl(mPlayUrl);
        }
        return 0;
    }

    @Override
    public void stop() {
        if (mPlayType == 0) {
            TXLog.d("TXRtmpPlayer", "stop play rtmp stream!");
        }

        // The base stop runs before the decoder is released.
        super.stop();

        releaseDecoder();
    }

    @Override
    public void onVideoData(byte[] data, int type, int gopIndex, int frameIndex, int frameAngle, long ts) {
        // With hardware decoding off, frames are ignored here.
        if (mEnableHWDec) {
            if (decoder != null)
                decoder.decodeFrame(data, type);
            else {
                // With no decoder, a type-0 frame first reports every cached frame as consumed and
                // drops it. Example: three cached frames and a type-0 arrival give
                // notifyVideoFrameConsumed(url, 3), then the cache holds just the new frame, size
                // 1.
                if (type == 0) {//wait I frame
                    TXRtmpApi.notifyVideoFrameConsumed(mPlayUrl, pendingFrames.size());
                    TXLog.e("TXCloudVideoView", "mHWVideoDecoder is null, drop " + pendingFrames.size() + " video frames");
                    pendingFrames.clear();
                }

                Intent video = new Intent("com.tencent.rtmp.TXLivePlayer.OnReceiveVideoFrame");
                video.putExtra("buffer", data);
                video.putExtra("frameType", type);
                video.putExtra("gopIndex", gopIndex);
                video.putExtra("frameIndex", frameIndex);
                video.putExtra("frameAngle", frameAngle);
                video.putExtra("timeStamp", ts);

                pendingFrames.add(video);

                TXLog.e("TXCloudVideoView", "mHWVideoDecoder is null , cache videoFrame[" + type + "], index[" + pendingFrames.size() + "]");
            }
        }
    }

    public final void dispatchIntent(Intent intent) {
        // The Intent is handled later on mNotifyHandler's thread by IntentDispatchTask, not during
        // this call.
        mNotifyHandler.post(new IntentDispatchTask(this, intent));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        TXLog.i("TXRtmpPlayer", "onSurfaceTextureAvailable");
        ensureDecoder(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        TXLog.w("TXCloudVideoView", "onSurfaceTextureDestroyed release decoder");
        releaseDecoder();

        pendingFrames.clear();

        // Per TextureView's contract, returning false leaves releasing the SurfaceTexture to the
        // caller rather than the view.
        return false;
    }

    private void ensureDecoder(SurfaceTexture surface) {
        HwVideoDecoder current = decoder;
        // Does nothing when a decoder already exists, so repeated calls from start and the texture
        // callback are harmless.
        if (current == null) {
            if (mEnableHWDec && mSurface != null) {
                decoder = new HwVideoDecoder(this, mSurface, 720, 1280);
            } else if (surface != null) {
                decoder = new HwVideoDecoder(this, new Surface(surface), mVideoView.getHWVideoView().getWidth(), mVideoView.getHWVideoView().getHeight());
            } else return;

            decoder.setStreamUrl(mPlayUrl);

            if (mEnableHWDec) {

                Bundle bundle = new Bundle();
                bundle.putString("EVT_DESCRIPTION", "启动硬解");
                TXRtmpApi.onPushEvent(mPlayUrl, false, 2008, bundle);
            }

            if (mVideoView != null) {
                mVideoView.adjustVideoSize();
            }

            TXLog.w("TXCloudVideoView", "onSurfaceTextureAvailable create VideoDecoder, cached videoFrame[" + pendingFrames.size() + "]");
            // Cached frames are decoded in arrival order with only buffer and frameType; a missing
            // frameType reads as -1. A null entry is instead reported as one consumed frame.
            for (int i = 0; i < pendingFrames.size(); i++) {
                Intent intent = pendingFrames.get(i);
                if (decoder != null && intent != null) {
                    byte[] buffer = intent.getByteArrayExtra("buffer");
                    int frameType = intent.getIntExtra("frameType", -1);
                    intent.getIntExtra("gopIndex", -1);
                    intent.getIntExtra("frameIndex", -1);
                    intent.getIntExtra("frameAngle", -1);
                    intent.getLongExtra("timeStamp", -1L);
                    decoder.decodeFrame(buffer, frameType);
                    TXLog.e("TXCloudVideoView", "decode cached video frame, index[" + (i + 1) + "]");
                } else {
                    TXRtmpApi.notifyVideoFrameConsumed(mPlayUrl, 1);
                }
            }
            pendingFrames.clear();
        }
    }
}
