/*
 * Runs on the record's handler to pass one progress duration to the video record listener, and
 * does nothing when no listener is set.
 */
package com.tencent.rtmp.ugc;

final class RecordProgressTask implements Runnable {
    final RecordCallbackAdapter owner;
    final long progress;

    RecordProgressTask(RecordCallbackAdapter owner, long progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (owner.owner.mVideoRecordListener != null) {
            owner.owner.mVideoRecordListener.onRecordProgress(progress);
        }
    }
}
