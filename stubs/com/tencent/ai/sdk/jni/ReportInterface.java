// Stand-in for the AI speech SDK's ReportInterface: the native media reports. Nothing is loaded and
// the reports go nowhere.
package com.tencent.ai.sdk.jni;

public class ReportInterface {
    public void aisdkReportMediaStarted(String mediaId) {
    }

    public void aisdkReportMediaStopped(String mediaId, long durationSeconds) {
    }

    public void aisdkReportMediaFinished(String mediaId, long durationSeconds) {
    }
}
