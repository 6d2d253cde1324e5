// Stand-in for the download SDK's client listener: progress and state changes of a task, keyed by its URL.
package com.tencent.tmdownloader;

public interface ITMAssistantDownloadClientListener {
    void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient client, String url, long receiveDataLen, long totalDataLen);

    void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String url, int state, int errorCode, String errorMsg);

    void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client);
}
