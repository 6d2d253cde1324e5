package com.tencent.qqsport.component.downloader;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base executor for download dispatch. The context, delivery and downloader are injected by
 * chained setters after construction. A subclass passes them into each task, so set them before
 * submitting work.
 */
public abstract class AbstractDispacherPool extends ThreadPoolExecutor {
    protected Context context;
    protected DownloadRequestQueue.CallBackDelivery delivery;
    protected ICoreDownloader downloader;

    /**
     * Setters return this for chaining. They are not synchronized, so set them before any execute
     * call.
     */
    public AbstractDispacherPool setContext(Context context) {
        this.context = context;
        return this;
    }

    public AbstractDispacherPool setDownloader(ICoreDownloader downloader) {
        this.downloader = downloader;
        return this;
    }

    public AbstractDispacherPool setDelivery(DownloadRequestQueue.CallBackDelivery delivery) {
        this.delivery = delivery;
        return this;
    }

    /**
     * Creates a new <tt>ThreadPoolExecutor</tt> with the given initial
     * parameters.
     *
     * @param corePoolSize    the number of threads to keep in the pool, even
     *                        if they are idle.
     * @param maximumPoolSize the maximum number of threads to allow in the
     *                        pool.
     * @param keepAliveTime   when the number of threads is greater than
     *                        the core, this is the maximum time that excess idle threads
     *                        will wait for new tasks before terminating.
     * @param unit            the time unit for the <tt>keepAliveTime</tt> argument.
     * @param workQueue       the queue to use for holding tasks before they
     *                        are executed.  This queue will hold only the <tt>Runnable</tt>
     *                        tasks submitted by the <tt>execute</tt> method.
     * @param threadFactory   the factory to use when the executor
     *                        creates a new thread.
     * @throws IllegalArgumentException if corePoolSize, or
     *                                  keepAliveTime less than zero, or if maximumPoolSize less than or
     *                                  equal to zero, or if corePoolSize greater than maximumPoolSize.
     * @throws NullPointerException     if <tt>workQueue</tt>
     *                                  or <tt>threadFactory</tt> are null.
     */
    public AbstractDispacherPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
    /**
     * Implementations drop pending work and bookkeeping.
     */
    protected abstract void release();

}
