/*
 * Runs one DownloadRequest on a background thread. run takes runLock, marks the request STARTED,
 * and starts the core downloader with this task as its callback. If the start succeeds, run waits
 * on a condition. The thread wakes on complete, failed or paused, or when cancelDownload or
 * pauseDownload is called. Complete and failed also call DownloadRequest.finish, which removes the
 * request from its queue. All four events are forwarded to the shared CallBackDelivery. compareTo
 * puts higher priority first, then lower download id.
 */
package com.tencent.qqsport.component.downloader;

import android.content.Context;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqsport.component.utils.NetInfoUtil;
import com.tencent.qqsport.component.utils.Preconditions;
import com.tencent.qqsport.component.utils.SLog;

import java.io.File;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @desc 下载线程
 */

public class DownloadTask implements IDownloadTask, Comparable<DownloadTask> {

    private static final String TAG = "DownloadTask";

    private Context mContext;

    private DownloadRequest mRequest;

    private DownloadRequestQueue.CallBackDelivery mDelivery;

    private ICoreDownloader mDownloader;

    /**
     * The lock and condition let run() park its thread until the download ends or is paused or
     * cancelled.
     */
    private ReentrantLock runLock = new ReentrantLock();
    private Condition waitDownloadCondition = runLock.newCondition();
    /**
     * Set true before waiting and on failure, and false once run() ends.
     */
    private boolean mIsWait = true;

    public DownloadTask(Context context, DownloadRequest downloadRequest, DownloadRequestQueue.CallBackDelivery delivery,
                        ICoreDownloader downloader) {
        mContext = context;
        mRequest = downloadRequest;
        mDelivery = delivery;
        mDownloader = downloader;
    }

    @Override
    public void run() {
        // Background priority keeps download work from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        try {
            runLock.lock();

            SLog.i(TAG, "Download initiated for " + mRequest.getDownloadUrl());

            updateDownloadState(IDownloadManager.STATUS_STARTED);
            // Only a true return from startDownload makes run wait; on false, including no network
            // where updateDownloadFailed has already run, run returns at once.
            if (executeDownload(mRequest.getDownloadUrl())) {
                mIsWait = true;
                // await releases runLock while parked, so the callback methods can take it and
                // call signalAll.
                waitDownloadCondition.await();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if await is interrupted or startDownload throws, so runLock is always
            // released.
            mIsWait = false;
            runLock.unlock();
        }

        SLog.i(TAG, "task finished for " + mRequest.getDownloadUrl());
    }

    /**
     * 执行下载
     *
     * @param downloadUrl
     */
    private boolean executeDownload(@NonNull String downloadUrl) {
        Preconditions.checkArgument(!TextUtils.isEmpty(downloadUrl), "downloadUrl is empty");

        boolean ret = false;
        // Without network the downloader is never called, and failure code 1001 goes to listeners
        // after the destination file is deleted.
        if (!NetInfoUtil.isNetSupport(mContext)) {
            updateDownloadFailed(1001, "no network");
        } else {
            String destUrl = mRequest.getDestinationPath();
            // Passing this task as the IDownloadTask means the downloader reports back through the
            // update methods below.
            ret = mDownloader.startDownload(mContext, downloadUrl, destUrl, mRequest.getCustomHeaders(), this);
        }
        return ret;
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        try {
            SLog.i(TAG, "cancelDownload, url=" + mRequest.getDownloadUrl());
            // signalAll requires holding runLock, so the lock is taken before waking run().
            runLock.lock();
            mDownloader.cancelDownload(mRequest.getDownloadUrl());
            waitDownloadCondition.signalAll();
        } finally {
            runLock.unlock();
        }
    }

    /**
     * 暂停下载
     */
    public void pauseDownload() {
        try {
            SLog.i(TAG, "pauseDownload, url=" + mRequest.getDownloadUrl());
            runLock.lock();
            mDownloader.pauseDownload(mRequest.getDownloadUrl());
            waitDownloadCondition.signalAll();
        } finally {
            runLock.unlock();
        }
    }

    /**
     * 删除资源
     */
    private void cleanupDestination() {
        SLog.i(TAG, "cleanupDestination deleting " + mRequest.getDestinationPath());
        final File destinationFile = new File(mRequest.getDestinationPath());

        if (destinationFile.exists()) {
            // Removes any partial file; the result of delete is ignored.
            destinationFile.delete();
        }
    }

    public void updateDownloadState(int downloadState) {
        mRequest.setDownloadState(downloadState);
    }

    @Override
    public void updateDownloadComplete() {
        try {
            runLock.lock();
            // Order: post sets SUCCESSFUL and queues the callbacks, finish removes the request
            // from the queue, then run() is woken.
            mDelivery.postDownloadComplete(mRequest);
            mRequest.finish();
            waitDownloadCondition.signalAll();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            runLock.unlock();
        }
    }

    @Override
    public void updateDownloadFailed(int errorCode, String errorMsg) {
        try {
            mIsWait = true;
            runLock.lock();
            // The partial file is deleted before listeners are told of the failure.
            cleanupDestination();
            mDelivery.postDownloadFailed(mRequest, errorCode, errorMsg);
            mRequest.finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // signalAll sits in finally so run() is woken even if cleanup or delivery throws.
            if (mIsWait) {
                waitDownloadCondition.signalAll();
            }
            runLock.unlock();
        }
    }

    @Override
    public void updateDownloadProgress(int progress, long totalSize, long downloadSize) {
        // Progress takes no lock and does not wake run(); it only posts to listeners.
        mDelivery.postProgressUpdate(mRequest, totalSize, downloadSize, progress);
    }

    @Override
    public void updateDownloadPaused() {
        try {
            runLock.lock();
            mDelivery.postDownloadPaused(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The waiting run() is woken even if posting the pause throws.
            waitDownloadCondition.signalAll();
            runLock.unlock();
        }
    }

    @Override
    public String getDownloadUrl() {
        return mRequest.getDownloadUrl();
    }

    @Override
    public String getDestinationUrl() {
        return mRequest.getDestinationPath();
    }

    public String getTaskKey() {
        // The key is the URL, so equals treats tasks for the same URL as equal.
        return mRequest.getDownloadUrl();
    }

    public Set<DownloadListener> getDownloadListener() {
        return mRequest.getDownloadListener();
    }

    public void addDownloadListener(DownloadListener listener) {
        mRequest.getDownloadListener().add(listener);
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj instanceof DownloadTask) {
            DownloadTask downloadTask = (DownloadTask) obj;
            ret = TextUtils.equals(getTaskKey(), downloadTask.getTaskKey());
        }
        return ret;
    }

    @Override
    public int compareTo(@NonNull DownloadTask task) {
        int myPriority = mRequest.getPriority();
        int theirPriority = task.mRequest.getPriority();
        // Higher priority sorts first, e.g. HIGH (3) against NORMAL (2) gives 2 - 3 = -1. On a tie
        // the lower id goes first, e.g. ids 5 and 7 give 5 - 7 = -2.
        return myPriority == theirPriority ? mRequest.getDownloadId() - task.mRequest.getDownloadId() :
                theirPriority - myPriority;
    }


}
