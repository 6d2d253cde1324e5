/*
 * Delivers one recording progress value to the listener reached through the owning session's
 * record, and skips it when no listener is set.
 */
package com.tencent.rtmp.player;

final class PlayerRecordProgressTask implements Runnable {
    final RecordSession owner;
    final long progress;

    PlayerRecordProgressTask(RecordSession owner, long progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (owner.record.mVideoRecordListener != null) {
            owner.record.mVideoRecordListener.onRecordProgress(progress);
        }
    }
}
