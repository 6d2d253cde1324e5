package com.tencent.qqsport.component.downloader;

import java.util.Set;

/**
 * @desc 下载管理
 */
public interface IDownloadManager {

    /**
     * 下载排队中
     */
    int STATUS_PENDING = 1 << 0;

    /**
     * 下载已启动
     */
    int STATUS_STARTED = 1 << 1;

    /**
     * 下载中
     */
    int STATUS_RUNNING = 1 << 2;

    /**
     * 下载已暂停
     */
    int STATUS_PAUSED = 1 << 5;

    /**
     * 下载完成
     */
    int STATUS_SUCCESSFUL = 1 << 3;

    /**
     * 下载失败
     */
    int STATUS_FAILED = 1 << 4;

    /**
     * 没有下载任务(下载结束后会从队列中移除request，之后查询状态会得到该状态)
     */
    int STATUS_NOT_FOUND = 1 << 6;


    /**
     * 添加下载任务
     *
     * @param downloadRequest
     * @return
     */
    int add(DownloadRequest downloadRequest);

    /**
     * 查询下载状态
     *
     * @param downloadRequest
     * @return
     */
    int query(DownloadRequest downloadRequest);

    /**
     * 查询下载状态
     *
     * @param downloadUrl
     * @return
     */
    int query(String downloadUrl);

    /**
     * 暂停指定下载任务
     *
     * @param downloadRequest
     */
    void pause(DownloadRequest downloadRequest);

    /**
     * 暂停指定下载任务
     *
     * @param downloadUrl downloadUrl
     */
    void pause(String downloadUrl);

    /**
     * 暂停所有下载任务
     */
    void pauseAll();

    /**
     * 取消指定下载任务
     *
     * @param downloadRequest
     */
    void cancel(DownloadRequest downloadRequest);

    /**
     * 取消指定下载任务
     *
     * @param downloadUrl
     */
    void cancel(String downloadUrl);

    /**
     * 取消所有下载任务
     */
    void cancelAll();

    /**
     * 客户端不使用队列，直接开始下载
     *
     * @param downloadRequest
     */
    void startDownloadDirect(DownloadRequest downloadRequest);

    /**
     * 获取指定downloadUrl下载请求
     *
     * @param downloadUrl
     * @return
     */
    DownloadRequest getDownloadRequestByUrl(String downloadUrl);

    /**
     * 获取正在下载的任务
     *
     * @return
     */
    Set<DownloadRequest> getCurrentDownloadRequests();
}
