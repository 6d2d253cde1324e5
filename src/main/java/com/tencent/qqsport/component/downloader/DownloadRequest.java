/*
 * Describes one download: its URL, destination path, extra HTTP headers and priority, plus a set
 * of listeners and mutable status, cancel and pause fields. DownloadRequestQueue and DownloadTask
 * read and update these. Every request starts with its own DownloadReporter in the listener set,
 * and the reporter setters configure that same instance. Two requests are equal when their URLs
 * match. That is how the queue merges a repeated add into the request it already holds. Public
 * setters return this for chaining. The package-private setters for id, queue and state are filled
 * in by the queue.
 */
package com.tencent.qqsport.component.downloader;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.qqsport.component.utils.Preconditions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * @desc 下载请求
 */

public class DownloadRequest implements Runnable {
    private int mDownloadId;
    private String mDownloadUrl;
    private String mDestinationPath;
    /**
     * Synchronized so listeners can be added from any thread; CallBackDelivery copies it under its
     * lock before calling listeners, and adding the same listener twice has no effect.
     */
    private Set<DownloadListener> mDownloadListeners = Collections.synchronizedSet(new HashSet<DownloadListener>());
    private ArrayMap<String, String> mCustomHeader;
    private int mPriority;
    private DownloadRequestQueue mRequestQueue;
    /**
     * Begins as STATUS_PENDING and is overwritten by CallBackDelivery as callbacks arrive; the
     * queue's query methods return it.
     */
    private int mDownloadStatus;
    private boolean mCanceled = false;
    private boolean mPaused = false;
    private boolean mIsShowNotice = true;
    private DownloadReporter mReporter;

    public DownloadRequest(String downloadUrl) {
        // Null or empty URLs are rejected here, but setDownloadUrl does no such check.
        Preconditions.checkArgument(!TextUtils.isEmpty(downloadUrl), "downloadUrl cannot be null");
        mPriority = Priority.NORMAL;
        mCustomHeader = new ArrayMap<>();
        mDownloadStatus = IDownloadManager.STATUS_PENDING;
        mDownloadUrl = downloadUrl;
        mReporter = new DownloadReporter();
        // Registered first so the reporter hears every callback this request gets, including
        // callbacks from a later request merged into it.
        mDownloadListeners.add(mReporter);
    }

    public int getPriority() {
        return mPriority;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getDestinationPath() {
        return mDestinationPath;
    }

    /**
     * 设置下载任务优先级
     *
     * @param priority
     * @return
     */
    public DownloadRequest setPriority(int priority) {
        // Larger values run ahead in DownloadTask.compareTo, e.g. HIGH (3) sorts before NORMAL
        // (2).
        this.mPriority = priority;
        return this;
    }

    /**
     * 添加自定义HTTP请求头
     *
     * @param key
     * @param header
     * @return
     */
    public DownloadRequest addCustomHeader(String key, String header) {
        // A second put with the same key replaces the first value; DownloadTask passes this map to
        // the core downloader.
        mCustomHeader.put(key, header);
        return this;
    }

    public DownloadRequest setDownloadUrl(String url) {
        // Equality uses the URL, so changing it after add changes which queued requests this one
        // matches.
        this.mDownloadUrl = url;
        return this;
    }

    /**
     * 设置下载结果的上报处理
     *
     * @param reporter
     * @return
     */
    public DownloadRequest setDownloadReporter(IDownloadReporter reporter) {
        mReporter.setReporter(reporter);
        return this;
    }

    public DownloadRequest setDownloadReporter(IDownloadReporter reporter, boolean autoInstall) {
        mReporter.setReporter(reporter);
        mReporter.setAutoInstall(autoInstall);
        return this;
    }

    /**
     * 设置下载上报参数
     *
     * @param via
     * @return
     */
    public DownloadRequest setDownloadVia(String via) {
        mReporter.setVia(via);
        return this;
    }

    public DownloadRequest setDownloadPlatform(String platform) {
        mReporter.setPlatform(platform);
        return this;
    }

    public DownloadRequest setDownloadAppId(String appId) {
        mReporter.setAppId(appId);
        return this;
    }

    public DownloadRequest setIsShowNotice(boolean mIsShowNotice) {
        this.mIsShowNotice = mIsShowNotice;
        return this;
    }

    public DownloadRequest setDestinationPath(String destinationPath) {
        this.mDestinationPath = destinationPath;
        return this;
    }

    /**
     * 添加下载回调
     *
     * @param downloadListener
     * @return
     */
    public DownloadRequest addDownloadListener(DownloadListener downloadListener) {
        mDownloadListeners.add(downloadListener);
        return this;
    }

    public void removeDownloadListener(DownloadListener downloadListener) {
        if (downloadListener != null) {
            mDownloadListeners.remove(downloadListener);
        }
    }

    /**
     * Set by DownloadRequestQueue.add from a counter starting at 1; DownloadTask.compareTo uses it
     * to break priority ties.
     */
    final void setDownloadId(int downloadId) {
        this.mDownloadId = downloadId;
    }

    final int getDownloadId() {
        return mDownloadId;
    }

    /**
     * Must be set before finish() runs; add() does this.
     */
    void setDownloadRequestQueue(DownloadRequestQueue requestQueue) {
        this.mRequestQueue = requestQueue;
    }

    void setDownloadState(int downloadStatus) {
        this.mDownloadStatus = downloadStatus;
    }

    int getDownloadState() {
        return mDownloadStatus;
    }

    /**
     * Returns the live synchronized set, not a copy, so iterate it while holding its lock.
     */
    Set<DownloadListener> getDownloadListener() {
        return mDownloadListeners;
    }

    /**
     * 标记当前任务为已取消
     */
    public void cancel() {
        // Only sets the flag; DownloadRequestQueue.cancel then hands this request back to its
        // dispatcher pool.
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * add() clears both flags so a request that was earlier cancelled or paused can be queued
     * again.
     */
    public void resetCancel() {
        mCanceled = false;
    }

    /**
     * 标记当前任务为已暂停
     */
    public void pause() {
        mPaused = true;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void resetPaused() {
        mPaused = false;
    }

    public boolean isShowNotice() {
        return mIsShowNotice;
    }

    @Override
    public void run() {

    }

    ArrayMap<String, String> getCustomHeaders() {
        return mCustomHeader;
    }

    void finish() {
        // Removes this request from its queue's current set; a request never passed to add has no
        // queue, and this call throws NullPointerException.
        mRequestQueue.finish(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret;
        if (obj instanceof DownloadRequest) {
            DownloadRequest downloadRequest = (DownloadRequest) obj;
            // Only URLs are compared, so requests with different destinations or listeners still
            // match; TextUtils.equals treats two null URLs as equal.
            ret = TextUtils.equals(getDownloadUrl(), downloadRequest.getDownloadUrl());
        } else {
            ret = super.equals(obj);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with the URL-based equals, but every request lands
        // in the same hash bucket.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("downloadUrl=").append(mDownloadUrl).append(",destinationPath=").append(mDestinationPath)
                .append(",downloadStatus=").append(mDownloadStatus);
        return builder.toString();
    }
}
