/*
 * Builds a TXRecordResult from a recording status and hands it to the session's record listener
 * when one is set. Only success carries the video and cover paths.
 */
package com.tencent.rtmp.player;

import com.tencent.rtmp.ugc.TXRecordCommon;

final class PlayerRecordResultTask implements Runnable {
    final RecordSession owner;
    final int status;
    final String videoPath;
    final String coverPath;

    PlayerRecordResultTask(RecordSession owner, int status, String videoPath, String coverPath) {
        this.owner = owner;
        this.status = status;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    @Override
    public final void run() {
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();

        // Status 0 gives retCode 0 with both paths. Any other status, e.g. -5, gives retCode -1
        // and leaves the paths unset.
        if (status == 0) {
            result.retCode = 0;
            result.descMsg = "record success";
            result.videoPath = this.videoPath;
            result.coverPath = this.coverPath;
        } else {
            result.retCode = -1;
            result.descMsg = "record video failed";
        }

        if (owner.record.mVideoRecordListener != null) {
            owner.record.mVideoRecordListener.onRecordComplete(result);
        }
    }
}
