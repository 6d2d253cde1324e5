// Stand-in for the live-video SDK's TXRecordCommon: the recording result and its listener.
package com.tencent.rtmp.ugc;

public class TXRecordCommon {
    public interface VideoRecordListener {
        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }
}
