/*
 * Provides a single process-wide DownloadManager that forwards every call to one
 * DownloadRequestQueue and keeps no other state. New downloads come in through add or
 * startDownloadDirect; cancel, pause and query work either on a request or on its key. The queue
 * does the actual work.
 */
package com.tencent.qqsport.component.downloader;

import android.content.Context;

import com.tencent.qqsport.component.utils.Preconditions;

import java.util.Set;

public class DownloadManager implements IDownloadManager {
    private static DownloadManager defaultInstance;
    private DownloadRequestQueue mRequestQueue;

    /**
     * This zero-length array serves only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];

    private DownloadManager(Context context ){
        // The application context is used so that the singleton does not hold on to an Activity.
        mRequestQueue = new DownloadRequestQueue(context.getApplicationContext());
    }


    /**
     * 只允许持有一个manager
     */
    public static DownloadManager getInstance(Context context) {
        // The null check and the creation share one lock, so concurrent first calls make a single
        // instance; any context passed in later calls is ignored.
        synchronized (lock){
            if (null == defaultInstance) {
                defaultInstance = new DownloadManager(context);
            }
            return defaultInstance;
        }
    }


    /**
     * 增加Request
     *
     * @param request
     */
    public int add(DownloadRequest request) {
        // Null is rejected here before reaching the queue; cancel, pause and query forward their
        // argument without this check.
        Preconditions.checkArgument(request != null);
        return mRequestQueue.add(request);
    }

    /**
     * 直接开始下载
     * @param request
     */
    public void startDownloadDirect(DownloadRequest request) {
        Preconditions.checkArgument(request != null);
        mRequestQueue.startDownloadDirect(request);
    }

    /**
     * 取消下载任务
     *
     * @param request
     */
    public void cancel(DownloadRequest request) {
        mRequestQueue.cancel(request);
    }

    /**
     * 取消下载任务
     *
     * @param key
     */
    @Override
    public void cancel(String key) {
        mRequestQueue.cancel(key);
    }

    /**
     * 取消所有的下载任务
     */
    public void cancelAll() {
        mRequestQueue.cancelAll();
    }

    /**
     * 暂停下载请求
     *
     * @param request
     */
    public void pause(DownloadRequest request) {
        mRequestQueue.pause(request);
    }

    /**
     * 暂停下载请求
     *
     * @param key
     */
    @Override
    public void pause(String key) {
        mRequestQueue.pause(key);
    }

    /**
     * 暂停所有下载请求
     */
    public void pauseAll() {
        mRequestQueue.pauseAll();
    }

    /**
     * 查询下载请求
     *
     * @param request
     */
    public int query(DownloadRequest request) {
        return mRequestQueue.query(request);
    }

    /**
     * 查询下载请求
     * @param key
     */
    @Override
    public int query(String key) {
        return mRequestQueue.query(key);
    }

    @Override
    public DownloadRequest getDownloadRequestByUrl(String url) {
        // The lookup by URL is done by the queue.
        return mRequestQueue.getDownloadRequestByUrl(url);
    }

    public Set<DownloadRequest>  getCurrentDownloadRequests() {
        return mRequestQueue.getCurrentDownloadRequests();
    }


}
