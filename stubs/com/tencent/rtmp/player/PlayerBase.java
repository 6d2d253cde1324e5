// Stand-in for the live-video SDK's PlayerBase: the player state its hardware-decoding subclass
// reads. There is no streaming engine, so start and stop only change that state.
package com.tencent.rtmp.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Nothing is rendered: the constructor ignores its arguments, video data and surface callbacks are
 * dropped, and onSurfaceTextureDestroyed returns true so the TextureView releases the texture
 * itself.
 */
public class PlayerBase implements TextureView.SurfaceTextureListener {
    public interface Listener {
        void onPlayEvent(int event, Bundle params);

        void onNetStatus(Bundle status);
    }

    public interface SystemInfo {
        String getCpuUsage();
    }

    protected String mPlayUrl;
    protected int mPlayType;
    protected boolean mEnableHWDec;
    protected boolean mIsPlaying;
    protected boolean mRecording;
    protected Object mVideoRecord;
    protected Surface mSurface;
    protected TXCloudVideoView mVideoView;
    protected Listener mListener;
    protected SystemInfo mVcSystemInfo;
    protected Handler mNotifyHandler = new Handler(Looper.getMainLooper());

    public PlayerBase(Context context, boolean enableAE) {
    }

    public void setHWDec(boolean enable) {
        mEnableHWDec = enable;
    }

    public void setVideoView(TXCloudVideoView videoView) {
        mVideoView = videoView;
    }

    public int start(String url) {
        mPlayUrl = url;
        mIsPlaying = true;
        return 0;
    }

    public void stop() {
        mIsPlaying = false;
    }

    public void stopRecord() {
        mRecording = false;
    }

    public void onVideoData(byte[] data, int type, int gopIndex, int frameIndex, int frameAngle, long ts) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
