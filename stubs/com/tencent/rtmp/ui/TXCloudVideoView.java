// Stand-in for the live-video SDK's TXCloudVideoView: a frame holding the texture view a hardware
// decoder renders into. There is no software renderer, so getSWViewView is null.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public interface SoftwareView {
        int getVideoWidth();

        int getVideoHeight();
    }

    private final TextureView hwVideoView;

    public TXCloudVideoView(Context context) {
        super(context);
        hwVideoView = new TextureView(context);
        addView(hwVideoView);
    }

    public TextureView getHWVideoView() {
        return hwVideoView;
    }

    public SoftwareView getSWViewView() {
        return null;
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        hwVideoView.setSurfaceTextureListener(listener);
    }

    public void adjustVideoSize() {
    }

    public void handleMessage(Intent intent) {
    }
}
