/*
 * Copies one frame of the playing stream into a buffer sized from the software view's video size
 * and passes it to SnapshotWriter. It then quits the handler's looper and thread, so each task
 * serves one snapshot.
 */
package com.tencent.rtmp.player;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.video.SnapshotWriter;

final class SnapshotTask implements Runnable {
    final PlayerBase owner;
    final Handler handler;
    final HandlerThread thread;

    SnapshotTask(PlayerBase player, Handler handler, HandlerThread thread) {
        this.owner = player;
        this.handler = handler;
        this.thread = thread;
    }

    @Override
    public final void run() {
        // A missing software view or a zero width or height writes a null snapshot instead of
        // calling into the stream.
        if ((owner.mVideoView.getSWViewView() == null)
                || (owner.mVideoView.getSWViewView().getVideoWidth() == 0)
                || (owner.mVideoView.getSWViewView().getVideoHeight() == 0)) {
            SnapshotWriter.writeSnapshot(null);
            handler.getLooper().quit();
            thread.quit();
        } else {
            int width = owner.mVideoView.getSWViewView().getVideoWidth();
            int height = owner.mVideoView.getSWViewView().getVideoHeight();
            // four bytes per pixel
            byte[] data = new byte[(width * height) << 2];
            TXRtmpApi.snapshot(owner.mPlayUrl, data);
            SnapshotWriter.writeSnapshot(data, width, height);
            handler.getLooper().quit();
            thread.quit();
        }
    }
}
