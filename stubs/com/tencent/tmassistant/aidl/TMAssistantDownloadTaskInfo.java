// Stand-in for the download SDK's task record: where the client saved (or is saving) a URL's file.
package com.tencent.tmassistant.aidl;

public class TMAssistantDownloadTaskInfo {
    public String mUrl;
    public String mSavePath;
    public int mState;
    public long mReceiveDataLen;
    public long mTotalDataLen;

    public TMAssistantDownloadTaskInfo(String url, String savePath, int state, long receiveDataLen, long totalDataLen) {
        mUrl = url;
        mSavePath = savePath;
        mState = state;
        mReceiveDataLen = receiveDataLen;
        mTotalDataLen = totalDataLen;
    }
}
