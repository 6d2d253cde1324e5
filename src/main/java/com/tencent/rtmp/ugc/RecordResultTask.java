/*
 * Runs on the record's handler, turns a completion status into a TXRecordResult and passes it to
 * the video record listener if set.
 */
package com.tencent.rtmp.ugc;

final class RecordResultTask implements Runnable {
    final RecordCallbackAdapter owner;
    final int status;
    final String videoPath;
    final String coverPath;

    RecordResultTask(RecordCallbackAdapter owner, int status, String videoPath, String coverPath) {
        this.owner = owner;
        this.status = status;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    @Override
    public final void run() {
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();

        // Status 0 yields retCode 0 with both paths. Any nonzero status, e.g. 3, yields retCode -1
        // with the paths left unset.
        if (status == 0) {
            result.retCode = 0;
            result.descMsg = "record success";
            result.videoPath = this.videoPath;
            result.coverPath = this.coverPath;
        } else {
            result.retCode = -1;
            result.descMsg = "record video failed";
        }

        if (owner.owner.mVideoRecordListener != null) {
            owner.owner.mVideoRecordListener.onRecordComplete(result);
        }
    }
}
