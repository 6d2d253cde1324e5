/*
 * Measures a download from its onProgress calls and reports the outcome through an optional
 * IDownloadReporter. The status sent is 0 or 4 on completion, depending on setAutoInstall, 1 on
 * failure with the error code as a string, and 2 on pause. Each report also carries the speed
 * worked out between the first and last progress calls, together with the via, platform and app id
 * strings set beforehand.
 */
package com.tencent.qqsport.component.downloader;

import android.os.SystemClock;

class DownloadReporter implements DownloadListener,IDownloadReporter {
    private static final long INVALID_NUM = -1;

    /**
     * Scaling by 1000 and dividing back keeps three decimal places of the speed.
     */
    private static final float DECIMAL = 1000;
    // 希望外部进行监听扩展
    private IDownloadReporter mReporter;
    /**
     * -1 marks a value that has not yet been taken from a progress call.
     */
    private long mStartDownloadSize = INVALID_NUM;
    private long mEndDownloadSize = 0;
    private long mStartTimeStamp = INVALID_NUM;
    private long mEndTimeStamp = INVALID_NUM;

    private String mVia = "";
    private String mPlatform  = "";
    private String mAppId = "";
    private int mCompleteStatusCode = 0;

    public DownloadReporter() {
    }

    /**
     * 是否静默安装
     * @param isAutoInstall
     */
    public void setAutoInstall(boolean isAutoInstall){
        if(isAutoInstall){
            // This code is sent as the status when a download completes: 0 for automatic install,
            // 4 otherwise.
            this.mCompleteStatusCode = 0;
        }else{
            this.mCompleteStatusCode = 4;
        }
    }

    @Override
    public void onDownloadComplete(DownloadRequest task) {
        reportDownload(task.getDownloadUrl(), mCompleteStatusCode, getDownloadSpeed(), ""
                , mVia, mPlatform, mAppId);
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadTask, int errorCode, String errorInfo) {
        reportDownload(downloadTask.getDownloadUrl(), 1, getDownloadSpeed(), errorCode
                + "", mVia, mPlatform, mAppId);
    }

    @Override
    public void onProgress(DownloadRequest task, long downloadedSize, long totalSize,int speed) {
        // Only the first progress call sets the start values; later calls leave them as they are.
        if (mStartDownloadSize == INVALID_NUM) {
            mStartDownloadSize = totalSize;
        }
        if (mStartTimeStamp == INVALID_NUM) {
            mStartTimeStamp = SystemClock.uptimeMillis();
        }
        mEndDownloadSize = totalSize;
        // Every call moves the end mark. uptimeMillis does not count time the device spends in
        // deep sleep.
        mEndTimeStamp = SystemClock.uptimeMillis();
    }

    @Override
    public void onDownloadPaused(DownloadRequest task) {
        reportDownload(task.getDownloadUrl(), 2, getDownloadSpeed()
                , "", mVia, mPlatform, mAppId);
    }

    @Override
    public void reportDownload(String url, int status, float speed, String errorcode, String via, String platform, String appid) {
        // With no reporter set, every report is dropped.
        if(this.mReporter != null){
            mReporter.reportDownload(url, status, speed, errorcode, via, platform, mAppId);
        }
    }

    public void setReporter(IDownloadReporter reporter) {
        this.mReporter = reporter;
    }
    public void setVia(String via) {
        this.mVia = via;
    }
    public void setAppId(String appId) {
        this.mAppId = appId;
    }
    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    /**
     * Before any progress call, both timestamps are still -1, so the elapsed time is 0 and the
     * speed returned is 0.
     */
    private float getDownloadSpeed(){
        long total=0;
        if(mEndDownloadSize != INVALID_NUM){
            total=mEndDownloadSize - mStartDownloadSize;
        }
        if(mEndTimeStamp - mStartTimeStamp > 0) {
            // The division is done in float before scaling, so up to three decimals are kept. For
            // example, 5000 over 2000 ms gives 2.5, then 2500 after scaling, then 2.5. The result
            // is 0 when no time has passed.
            return (int)(((float)total/(mEndTimeStamp - mStartTimeStamp))*DECIMAL)/DECIMAL;
        }
        return 0;
    }
}
