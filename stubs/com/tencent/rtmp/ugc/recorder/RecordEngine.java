// Stand-in for the live-video SDK's RecordEngine: only its listener type is used.
package com.tencent.rtmp.ugc.recorder;

public class RecordEngine {
    public interface RecordEngineListener {
        void onRecordProgress(long currentDurationMS);

        void onRecordComplete(int code, String videoPath, String coverPath);
    }
}
