/*
 * Turns recording-engine callbacks into posts on TXUGCRecord's mHandler, wrapped as
 * RecordProgressTask or RecordResultTask. The record's listener is therefore called on that
 * handler's thread, not the engine's.
 */
package com.tencent.rtmp.ugc;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ugc.recorder.RecordEngine;

final class RecordCallbackAdapter implements RecordEngine.RecordEngineListener {
    final TXUGCRecord owner;

    RecordCallbackAdapter(TXUGCRecord owner) {
        this.owner = owner;
    }

    @Override
    public final void onRecordProgress(long currentDurationMS) {
        owner.mHandler.post(new RecordProgressTask(this, currentDurationMS));
    }

    @Override
    public final void onRecordComplete(int code, String videoPath, String coverPath) {
        TXLog.d("TXUGCRecord", "record video result: err = " + code);
        owner.mHandler.post(new RecordResultTask(this, code, videoPath, coverPath));
    }
}
