/*
 * Callbacks for one download, each given its DownloadRequest; onProgress adds the downloaded and
 * total sizes and a speed.
 */
package com.tencent.qqsport.component.downloader;

public interface DownloadListener {
    void onDownloadComplete(DownloadRequest task);

    void onDownloadFailed(DownloadRequest downloadTask, int errorCode, String errorInfo);

    void onProgress(DownloadRequest task, long downloadedSize, long totalSize, int speed);

    void onDownloadPaused(DownloadRequest task);

}
