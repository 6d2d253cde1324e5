/*
 * Tracks active DownloadRequests and hands them to a dispatcher pool for execution. The set of
 * current requests is guarded by synchronizing on the set itself. When add finds a request with
 * the same URL, it merges the caller's listeners into the existing one and executes that instead.
 * Pause and cancel set flags on matching requests and resubmit them to the pool. A request leaves
 * the set through finish, or when pauseAll or cancelAll clear it. One CallBackDelivery and one
 * TMAssistantDownloader are shared by the pool and by direct downloads. CallBackDelivery records
 * each new state at once and posts listener calls to the main thread.
 */
package com.tencent.qqsport.component.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqsport.component.utils.Preconditions;
import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc 下载请求线程调度队列
 */

public class DownloadRequestQueue {
    private static final String TAG = "downloader.DownloadRequestQueue";

    private Context mContext;

    /**
     * Counter behind getDownloadId; incremented once per add call.
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();

    private AbstractDispacherPool mThreadPoolExecutor;

    /**
     * Every method here that reads or changes the set synchronizes on it, except
     * getCurrentDownloadRequests, which returns it directly.
     */
    private Set<DownloadRequest> mCurrentRequests = new HashSet<>();

    private CallBackDelivery mDelivery;

    private ICoreDownloader mDownloader;

    /**
     * 使用默认线程池调度
     *
     * @param context
     */
    public DownloadRequestQueue(Context context) {
        mContext = context;

        // The main looper means listener callbacks run on the UI thread whatever thread the
        // downloader reports from.
        mDelivery = new CallBackDelivery(new Handler(Looper.getMainLooper()));
        mDownloader = new TMAssistantDownloader();

        // The default pool gets the same context, delivery and downloader as startDownloadDirect
        // uses.
        mThreadPoolExecutor = new DownloadDispatcherPool()
                .setContext(mContext)
                .setDelivery(mDelivery)
                .setDownloader(mDownloader);
    }

    /**
     * 自定义线程池调度
     *
     * @param context
     */
    public DownloadRequestQueue(Context context, AbstractDispacherPool abstractDispacherPool) {
        // A null pool fails here before the delivery or downloader is built.
        Preconditions.checkArgument(abstractDispacherPool != null, "mThreadPoolExecutor = null");

        mContext = context;

        mDelivery = new CallBackDelivery(new Handler(Looper.getMainLooper()));
        mDownloader = new TMAssistantDownloader();

        mThreadPoolExecutor = abstractDispacherPool;
        // The custom pool is given this queue's delivery and downloader, so its tasks report
        // through the same main-thread callbacks.
        abstractDispacherPool.setContext(mContext)
                .setDelivery(mDelivery)
                .setDownloader(mDownloader);
    }

    /**
     * 添加下载任务
     *
     * @param downloadRequest
     * @return downloadId
     */
    int add(DownloadRequest downloadRequest) {
        SLog.i(TAG, "addRequest, request=" + downloadRequest.toString());

        DownloadRequest newRequest = downloadRequest;
        // An id is drawn on every add, even when the request merges into an existing one: adding A
        // with URL u gives id 1, then adding B with URL u gives B id 2, yet A (id 1) is what gets
        // executed.
        int downloadId = getDownloadId();
        downloadRequest.setDownloadRequestQueue(this);

        // Clears flags left from an earlier cancel or pause so the request is queued unflagged.
        downloadRequest.resetCancel();
        downloadRequest.resetPaused();

        synchronized (mCurrentRequests) {
            // A linear scan; a match means the same URL, since equals compares only URLs.
            Iterator<DownloadRequest> iterator = mCurrentRequests.iterator();

            while (iterator.hasNext()) {
                DownloadRequest next = iterator.next();
                if (next.equals(downloadRequest)) {
                    newRequest = next;
                    // The caller's listeners, including its own DownloadReporter, join the
                    // existing request, so both callers hear callbacks from the one download.
                    newRequest.getDownloadListener().addAll(downloadRequest.getDownloadListener());
                    SLog.i(TAG, "addRequest, has same Request, downloadStatus=" + newRequest.getDownloadState());
                    if(newRequest.getDownloadState() == IDownloadManager.STATUS_RUNNING) {

                    }else{
                        // A matched request that is not running has its cancel and pause flags
                        // cleared before it is resubmitted.
                        newRequest.resetCancel();
                        newRequest.resetPaused();
                    }
                }
            }

            System.out.println("newRequest=" + newRequest.hashCode());
            // If newRequest is already in the set nothing changes; otherwise the caller's request
            // becomes the tracked one.
            mCurrentRequests.add(newRequest);
        }

        // The id goes on the caller's object, which may not be the request handed to the pool.
        downloadRequest.setDownloadId(downloadId);

        // The matched existing request is submitted again, not the caller's copy.
        mThreadPoolExecutor.execute(newRequest);

        return downloadId;
    }

    /**
     * 查询下载状态
     *
     * @param downloadRequest
     * @return
     */
    int query(DownloadRequest downloadRequest) {
        // Returns the state of the first URL match; after finish removes a request, the answer is
        // STATUS_NOT_FOUND.
        synchronized (mCurrentRequests) {
            for (DownloadRequest request : mCurrentRequests) {
                if (request.equals(downloadRequest)) {
                    return request.getDownloadState();
                }
            }
        }
        return IDownloadManager.STATUS_NOT_FOUND;
    }

    /**
     * 查询下载状态
     *
     * @param downloadUrl
     * @return
     */

    int query(String downloadUrl) {
        synchronized (mCurrentRequests) {
            for (DownloadRequest request : mCurrentRequests) {
                // Uses String.equals on the stored URL, so a null argument yields STATUS_NOT_FOUND
                // when stored URLs are non-null.
                if (request.getDownloadUrl().equals(downloadUrl)) {
                    return request.getDownloadState();
                }
            }
        }
        return IDownloadManager.STATUS_NOT_FOUND;
    }

    /**
     * 暂停指定下载任务
     *
     * @param downloadRequest
     */
    void pause(DownloadRequest downloadRequest) {
        SLog.i(TAG, "pause downloadRequest, downloadRequest=" + downloadRequest.toString());

        synchronized (mCurrentRequests) {
            for (DownloadRequest request : mCurrentRequests) {
                if (request.equals(downloadRequest)) {
                    // The request is flagged and resubmitted but stays in the set, so query later
                    // reports whatever state it reaches.
                    request.pause();
                    mThreadPoolExecutor.execute(request);
                }
            }
        }
    }

    /**
     * 暂停指定下载任务
     *
     * @param downloadUrl downloadUrl
     */
    void pause(String downloadUrl) {
        synchronized (mCurrentRequests) {
            for (DownloadRequest request : mCurrentRequests) {
                // TextUtils.equals lets a null argument match a request whose URL is null.
                if (TextUtils.equals(request.getDownloadUrl(), downloadUrl)) {
                    SLog.i(TAG, "pause downloadRequest, downloadRequest=" + request.toString());
                    request.pause();
                    mThreadPoolExecutor.execute(request);
                }
            }
        }
    }

    /**
     * 暂停所有下载任务
     */
    void pauseAll() {
        synchronized (mCurrentRequests) {
            // Each request is flagged and resubmitted before the set is cleared; afterwards query
            // returns STATUS_NOT_FOUND for all of them, and a later finish finds nothing to
            // remove.
            for (DownloadRequest request : mCurrentRequests) {
                request.pause();
                mThreadPoolExecutor.execute(request);
            }
            mCurrentRequests.clear();
            // The pool is released while this thread still holds the set's lock.
            mThreadPoolExecutor.release();
        }
    }

    /**
     * 取消指定下载任务
     *
     * @param downloadRequest
     */
    void cancel(DownloadRequest downloadRequest) {
        SLog.i(TAG, "cancel downloadRequest, downloadRequest=" + downloadRequest.toString());

        synchronized (mCurrentRequests) {
            for (DownloadRequest request : mCurrentRequests) {
                if (request.equals(downloadRequest)) {
                    // Same path as pause, but with the cancel flag set before resubmitting.
                    request.cancel();
                    mThreadPoolExecutor.execute(request);
                }
            }
        }
    }

    /**
     * 取消指定下载任务
     *
     * @param downloadUrl
     */
    void cancel(String downloadUrl) {
        synchronized (mCurrentRequests) {
            for (DownloadRequest request : mCurrentRequests) {
                if (TextUtils.equals(request.getDownloadUrl(), downloadUrl)) {
                    SLog.i(TAG, "cancel downloadRequest, downloadRequest=" + request.toString());
                    request.cancel();
                    mThreadPoolExecutor.execute(request);
                }
            }
        }
    }

    /**
     * 取消所有下载任务
     */
    void cancelAll() {
        SLog.i(TAG, "cancel all");
        synchronized (mCurrentRequests) {
            for (DownloadRequest request : mCurrentRequests) {
                request.cancel();
                mThreadPoolExecutor.execute(request);
            }
            // After clearing, query returns STATUS_NOT_FOUND for every cancelled URL.
            mCurrentRequests.clear();
            mThreadPoolExecutor.release();
        }
    }

    /**
     * 客户端不使用队列，直接开始下载
     *
     * @param downloadRequest
     */
    void startDownloadDirect(DownloadRequest downloadRequest) {
        // Skips the set and the pool: the task runs on a new thread, gets no id, and is not seen
        // by query, pause or cancel here.
        DownloadTask downloadTask = new DownloadTask(mContext, downloadRequest, mDelivery, mDownloader);
        new Thread(downloadTask).start();
    }

    /**
     * 结束任务
     *
     * @param request
     */
    void finish(DownloadRequest request) {
        synchronized (mCurrentRequests) {
            // Reached through DownloadRequest.finish when DownloadTask reports completion or
            // failure; removal goes by equals, so any request with that URL is removed.
            mCurrentRequests.remove(request);
        }
    }

    public DownloadRequest getDownloadRequestByUrl(String url) {
        synchronized (mCurrentRequests) {
            if (mCurrentRequests.size() > 0) {
                Iterator<DownloadRequest> iterator = mCurrentRequests.iterator();
                while (iterator.hasNext()) {
                    DownloadRequest next = iterator.next();
                    // Returns the first request whose stored URL equals the argument, or falls
                    // through to null.
                    if (next.getDownloadUrl().equals(url)) {
                        return next;
                    }
                }
            }
        }
        return null;
    }

    public Set<DownloadRequest> getCurrentDownloadRequests() {
        // The live set; callers iterating it should synchronize on it, as this class does.
        return mCurrentRequests;
    }

    private int getDownloadId() {
        // incrementAndGet makes the first id 1.
        return mSequenceGenerator.incrementAndGet();
    }

    /**
     * 任务回调
     */
    class CallBackDelivery {
        /**
         * Runs each command by posting it to the main-thread handler.
         */
        private final Executor mCallBackExecutor;

        public CallBackDelivery(final Handler handler) {
            mCallBackExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            };
        }

        /**
         * The copy is taken while holding the set's monitor, the same lock
         * Collections.synchronizedSet uses, so listeners added or removed during callbacks do not
         * disturb the loop.
         */
        private List<DownloadListener> snapshotListeners(DownloadRequest request) {
            Set<DownloadListener> listeners = request.getDownloadListener();
            synchronized (listeners) {
                return new ArrayList<DownloadListener>(listeners);
            }
        }

        public void postDownloadComplete(final DownloadRequest downloadRequest) {
            // State changes at once on the calling thread, so query sees SUCCESSFUL even before
            // listeners run on the main thread.
            downloadRequest.setDownloadState(IDownloadManager.STATUS_SUCCESSFUL);
            mCallBackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (downloadRequest.getDownloadListener() != null) {
                        for (DownloadListener downloadListener : snapshotListeners(downloadRequest)) {
                            downloadListener.onDownloadComplete(downloadRequest);
                        }
                    }
                }
            });
        }

        public void postDownloadFailed(final DownloadRequest downloadRequest, final int errorCode, final String errorMsg) {
            // Failure state is set before posting, like the other post methods.
            downloadRequest.setDownloadState(IDownloadManager.STATUS_FAILED);
            mCallBackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (downloadRequest.getDownloadListener() != null) {
                        for (DownloadListener downloadListener : snapshotListeners(downloadRequest)) {
                            downloadListener.onDownloadFailed(downloadRequest, errorCode, errorMsg);
                        }
                    }
                }
            });
        }

        public void postProgressUpdate(final DownloadRequest downloadRequest, final long totalSize, final long downloadSize, final int progress) {
            // Every progress tick marks the request RUNNING; add() checks this state when it
            // decides whether to clear a matched request's flags.
            downloadRequest.setDownloadState(IDownloadManager.STATUS_RUNNING);
            mCallBackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (downloadRequest.getDownloadListener() != null) {
                        for (DownloadListener downloadListener : snapshotListeners(downloadRequest)) {
                            downloadListener.onProgress(downloadRequest, totalSize, downloadSize, progress);
                        }
                    }
                }
            });
        }

        public void postDownloadPaused(final DownloadRequest downloadRequest) {
            // PAUSED is set here, but the request is not finished, so it stays in the queue's set.
            downloadRequest.setDownloadState(IDownloadManager.STATUS_PAUSED);
            mCallBackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (downloadRequest.getDownloadListener() != null) {
                        for (DownloadListener downloadListener : snapshotListeners(downloadRequest)) {
                            downloadListener.onDownloadPaused(downloadRequest);
                        }
                    }
                }
            });
        }
    }
}
