package com.tencent.qqsport.component.downloader;

import android.content.Context;

import java.util.Map;

/**
 * @desc 下载器接口
 */

public interface ICoreDownloader {

    /**
     * 开启下载
     *
     * @param context
     * @param downloadUrl
     * @param destPath
     * @param headerMap
     * @param task
     * @return
     */
    boolean startDownload(Context context, String downloadUrl, String destPath, Map<String, String> headerMap,
                          IDownloadTask task);

    /**
     * 取消下载
     *
     * @param downloadUrl
     */
    void cancelDownload(String downloadUrl);

    /**
     * 暂停下载
     *
     * @param downloadUrl
     */
    void pauseDownload(String downloadUrl);
}
