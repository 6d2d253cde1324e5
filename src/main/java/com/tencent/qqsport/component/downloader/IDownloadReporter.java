package com.tencent.qqsport.component.downloader;

/**
 * @desc 下载上报接口
 */

public interface IDownloadReporter {
    /**
     * These report codes are numbered separately from the IDownloadManager STATUS_ bit values.
     * Completion is split by whether auto install applies.
     */
    int STATUS_COMPLETE_AUTO_INSTALL = 0;
    int STATUS_FAILED = 1;
    int STATUS_PAUSED = 2;
    int STATUS_INSTALLED = 3;
    int STATUS_COMPLETE_NOT_AUTO_INSTALL = 4;

    /**
     * 上报下载结果
     *
     * @param downloadUrl
     * @param downloadStatus
     * @param downloadSize
     * @param via
     * @param platform
     * @param appId
     * @param extraData
     */
    void reportDownload(String downloadUrl, int downloadStatus, float downloadSize, String via, String platform,
                        String appId, String extraData);
}
