package com.tencent.qqsport.component.downloader;

import android.text.TextUtils;

import com.tencent.qqsport.component.utils.Preconditions;
import com.tencent.qqsport.component.utils.SLog;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class DownloadDispatcherPool extends AbstractDispacherPool {
    private static final String TAG = "DownloadDispatcherPool";

    public static final int DEFAULT_CORE_POOL_SIZE = 1;
    /**
     * Read once at class load; for example, 8 cores gives 8 threads.
     */
    public static final int DEFAULT_MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors();
    /**
     * Keyed by task key. Filled in beforeExecute and emptied in afterExecute, so it holds only
     * tasks currently running on a pool thread.
     */
    private ConcurrentHashMap<String,DownloadTask> mInFlightTasks=new ConcurrentHashMap<String,DownloadTask>();
    /**
     * Serializes the check-then-act decisions in dispatchDownloadTask among callers of execute.
     */
    private ReentrantLock mPauseLock=new ReentrantLock();
    /**
     * Creates a new <tt>ThreadPoolExecutor</tt> with the given initial
     * parameters.
     *
     * @param corePoolSize    the number of threads to keep in the pool, even
     *                        if they are idle, unless <tt>allowCoreThreadTimeOut</tt> is set
     * @param maximumPoolSize the maximum number of threads to allow in the
     *                        pool.
     * @param keepAliveTime   when the number of threads is greater than
     *                        the core, this is the maximum time that excess idle threads
     *                        will wait for new tasks before terminating.
     * @param unit            the time unit for the <tt>keepAliveTime</tt> argument.
     * @param workQueue       the queue to use for holding tasks before they
     *                        are executed.  this queue will hold only the <tt>Runnable</tt>
     *                        tasks submitted by the <tt>execute</tt> method.
     * @param threadFactory   the factory to use when the executor
     *                        creates a new thread.
     * @throws IllegalArgumentException if corePoolSize is less than zero
     * @throws NullPointerException     if <tt>workQueue</tt>
     *                                  or <tt>threadFactory</tt> are null.
     */
    public DownloadDispatcherPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        SLog.i(TAG, "corePoolSize=" + corePoolSize + ", maximumPoolSize=" + maximumPoolSize);
    }

    public DownloadDispatcherPool() {
        // Core equals max, so the pool is fixed at the processor count, and the unbounded queue
        // never triggers extra threads. PriorityBlockingQueue requires Comparable elements, so
        // only DownloadTask is queued.
        this(DEFAULT_MAX_POOL_SIZE,
                DEFAULT_MAX_POOL_SIZE,
                0L,
                TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    private final AtomicInteger threadNumber = new AtomicInteger(1);
                    private final ThreadGroup group = new ThreadGroup("DownloadDispatcherPool");

                    @Override
                    public Thread newThread(Runnable r) {
                        // Numbering starts at 1. The threads are non-daemon.
                        String name = "DownloadDispatcherThread-" + threadNumber.getAndIncrement();
                        Thread thread = new Thread(group, r, name, 0L);
                        thread.setDaemon(false);
                        thread.setPriority(Thread.NORM_PRIORITY);
                        return thread;
                    }
                });
    }

    @Override
    public void execute(Runnable command) {
        Preconditions.checkNotNull(command, "command = null");
        try {
            // Commands that are not a DownloadRequest, or that give an empty task key, are
            // dropped. The finally block still unlocks.
            mPauseLock.lock();
            DownloadTask downloadTask;
            DownloadRequest request;
            if (command instanceof DownloadRequest){
                request = (DownloadRequest) command;
                downloadTask = new DownloadTask(context, request, delivery, downloader);
            }else{
                return;
            }
            if( !TextUtils.isEmpty(downloadTask.getTaskKey())){
                dispatchDownloadTask(downloadTask,request);
            }else{
                SLog.i(TAG,"downloadTask's task key= null");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mPauseLock.unlock();
        }
    }

    /**
     * 根据任务是否正在执行或已在队列中，合并监听、暂停、取消或提交任务。
     * @param downloadTask
     */
    public void dispatchDownloadTask(DownloadTask downloadTask,DownloadRequest request){
        String taskId=downloadTask.getTaskKey();
        SLog.i(TAG,"dispatchDownloadTask addTask task key = " + downloadTask.getTaskKey());
        // 首先检查inFlight 明显最快
        DownloadTask inFlightTask=mInFlightTasks.get(taskId);
        if(inFlightTask != null){
            SLog.i(TAG,"dispatchDownloadTask inFlight task key = " + downloadTask.getTaskKey());
            DownloadTask oldTask=inFlightTask;
            // 本质上下载已经开始
            if(request.isCanceled()){
                oldTask.cancelDownload();
                request.finish();
            } else if(request.isPaused()){
                oldTask.pauseDownload();
            } else {
                // 将listener记录下来
                for(DownloadListener listener : downloadTask.getDownloadListener()){
                    if(listener != null){
                        oldTask.addDownloadListener(listener);
                    }
                }
            }
        }else if(this.getQueue().contains(downloadTask)) {  // queue
            SLog.i(TAG,"dispatchDownloadTask inQueue task key = " + downloadTask.getTaskKey());
            DownloadTask oldTask=getTaskFromQueue(downloadTask);
            if(oldTask != null) {
                if(request.isCanceled()){
                    // 本地移除 请求cancel
                    super.remove(oldTask);
                    request.finish();
                    return ;
                }else if(request.isPaused()){
                    // 本地移除
                    super.remove(oldTask);
                    return;
                } else {
                    // The old listeners move to the new task, and the new task replaces the old
                    // one. The latest request's settings win and no listener is lost.
                    for(DownloadListener listener : oldTask.getDownloadListener()) {
                        if (listener != null) {
                            downloadTask.getDownloadListener().add(listener);
                        }
                    }
                    // 从队列中移除， 加入新的。
                    super.remove(oldTask);
                }
            }
            // Also runs when the old task was no longer found in the queue.
            super.execute(downloadTask);
        }else{
            // Pausing or cancelling an unknown task does nothing; finish() is not called here.
            if(request.isCanceled() || request.isPaused()){
                // 直接返回
                SLog.i(TAG,"dispatchDownloadTask pause or cancel before excute, task key = " + downloadTask.getTaskKey());
            } else {
                SLog.i(TAG,"dispatchDownloadTask excute task key = " + downloadTask.getTaskKey());
                super.execute(downloadTask);
            }
        }
    }

    /**
     * 从Queue中取出Task
     */
    public DownloadTask getTaskFromQueue(DownloadTask downloadTask){
        // Linear scan of the queue. An empty key returns null.
        if(!TextUtils.isEmpty(downloadTask.getTaskKey())){
            Iterator iterator=this.getQueue().iterator();
            while(iterator.hasNext()){
                DownloadTask temp = (DownloadTask)iterator.next();
                if(temp!=null && temp.equals(downloadTask)){
                    return temp;
                }
            }
        }
        return null;
    }


    @Override
    public void release() {
        // Running threads are not stopped. Only pending tasks and in-flight bookkeeping are
        // cleared.
        this.getQueue().clear();
        mInFlightTasks.clear();
    }

    /**
     * Method invoked prior to executing the given Runnable in the
     * given thread.  This method is invoked by thread <tt>t</tt> that
     * will execute task <tt>r</tt>, and may be used to re-initialize
     * ThreadLocals, or to perform logging.
     * <p>
     *
     * @param t the thread that will run task r
     * @param r the task that will be executed
     */
    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        if (r instanceof DownloadTask) {
            DownloadTask downloadTask = (DownloadTask) r;
            // Registered before running, so a duplicate dispatch attaches listeners instead of
            // enqueuing again.
            mInFlightTasks.put(downloadTask.getTaskKey(), downloadTask);
            SLog.i(TAG, "before excute downloadTask:" + downloadTask.getTaskKey());
        }
        super.beforeExecute(t, r);
    }

    /**
     * Method invoked upon completion of execution of the given Runnable.
     * This method is invoked by the thread that executed the task. If
     * non-null, the Throwable is the uncaught <tt>RuntimeException</tt>
     * or <tt>Error</tt> that caused execution to terminate abruptly.
     * <p>
     *
     * @param r the runnable that has completed
     * @param t the exception that caused termination, or null if
     *          execution completed normally
     */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        if (r instanceof DownloadTask) {
            DownloadTask downloadTask = (DownloadTask) r;
            // ThreadPoolExecutor calls this even when the task threw, so the key is always
            // removed.
            mInFlightTasks.remove(downloadTask.getTaskKey());
            SLog.i(TAG, "after excute downloadTask:" + downloadTask.getTaskKey());
        }
        super.afterExecute(r, t);
    }


}
