/*
 * Callback contract a core downloader uses to report progress, completion, failure or pause back
 * to a runnable task.
 */
package com.tencent.qqsport.component.downloader;

/**
 * @desc 下载任务回调
 */
public interface IDownloadTask extends Runnable {

    void updateDownloadComplete();

    void updateDownloadFailed(int errCode, String errMsg);

    void updateDownloadProgress(int progress, long totalSize, long downloadSize);

    void updateDownloadPaused();

    String getDownloadUrl();

    String getDestinationUrl();

}
