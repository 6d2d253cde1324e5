/*
 * A ThreadPoolExecutor that turns the lifecycle of each Job into numbered events and broadcasts
 * them to a list of observers. The beforeExecute and afterExecute hooks raise PREEXE and FINISH,
 * and a Job whose listener is this pool raises EXEING from its own run. Observers are called in
 * registration order on a snapshot of the list. The three built-in observers update job state,
 * write a log line and keep static statistics that span every pool.
 */
package com.tencent.qqsport.component.utils.thread;

import android.os.SystemClock;

import com.tencent.qqsport.component.utils.EventObserverInterface;
import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 线程池基类
 *
 */

public class BaseThreadPoolExecutor extends ThreadPoolExecutor implements EventObserverInterface,
                                                                          OnTaskStateChange {

    private static final String TAG = "BaseThreadPoolExecutor";
    /**
     * These counters are static, so every pool instance adds to the same totals, which
     * ReportObserver updates and prints.
     */
    private static AtomicLong sTotalTask = new AtomicLong(0); // 所有线程执行个数
    private static AtomicLong sTotalTime = new AtomicLong(0); // 所有线程总时间
    private static AtomicInteger sPoolNum = new AtomicInteger(0);// 所有线程池个数

    private final Object mLock = new Object();
    /**
     * The list is synchronized, but addObserver and onReceive still lock it explicitly, because
     * check-then-add and copying the list are compound operations.
     */
    private List<EventObserver> mObserList = Collections.synchronizedList(new ArrayList<EventObserver>());
    // 等待队列
    private BlockingQueue<Job> mTasks;
    // 执行队列
    private BlockingQueue<Job> mRunningTasks;

    /**
     * Only this constructor counts the pool in sPoolNum and registers the built-in observers.
     * Pools built with the other constructors start with an empty observer list, so their events
     * reach nobody until addObserver is called.
     */
    public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        sPoolNum.incrementAndGet();
        preLoadObserver();
    }

    public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        if (r instanceof Job) {
            Job job = (Job) r;
            // A job already marked JOB_TIMEOUT by CheckStateObserver is removed from the work
            // queue and gets no execute time, running-queue entry or PREEXE event.
            if (job.mState == ThreadConsts.State.JOB_TIMEOUT) {
                remove(r);
                return;
            }
            // This uses the same uptime clock as Job.mStartTime, so queue wait equals
            // mExecuteSTime minus mStartTime.
            job.mExecuteSTime = SystemClock.uptimeMillis();
            if (mRunningTasks != null) {
                try {
                    mRunningTasks.put(job);
                } catch (Throwable th) {
                    // A failed put is reported as an EXCEPTION event that carries no job.
                    onReceive(ThreadConsts.Event.EXCEPTION);
                }
            }
            onPreExecute(job);
        }
        super.beforeExecute(t, r);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        if (r instanceof Job) {
            // This FINISH event is where CheckStateObserver fills in cost and state, so those Job
            // fields stay unset until afterExecute runs.
            onPostExecute((Job) r);
        }
        super.afterExecute(r, t);
    }

    @Override
    protected void terminated() {
        super.terminated();
    }

    @Override
    public void onAddQueue(Job job) {
        onReceive(ThreadConsts.Event.START, job);
    }

    @Override
    public void onPreExecute(Job job) {
        onReceive(ThreadConsts.Event.PREEXE, job);
    }

    @Override
    public void onExecute(Job job) {
        onReceive(ThreadConsts.Event.EXEING, job);
    }

    @Override
    public void onPostExecute(Job job) {
        onReceive(ThreadConsts.Event.FINISH, job);

    }

    @Override
    public void onTimeOut(Job job) {
        // The job is passed twice, so args[0] and args[1] are the same object.
        onReceive(ThreadConsts.Event.TIMEOUT, job, job);
    }

    @Override
    public boolean addObserver(EventObserver observer) {
        synchronized (mObserList) {
            // A duplicate, judged by equals, is not added again and the method returns false.
            if (!mObserList.contains(observer)) {
                return mObserList.add(observer);
            }
            return false;
        }
    }

    @Override
    public boolean onReceive(int catchEvent, Object... args) {
        List<EventObserver> list = mObserList;
        if (list == null) {
            return false;
        }
        synchronized (list) {
            // Observers iterate over a copy, so one can call addObserver during dispatch without a
            // ConcurrentModificationException.
            list = new ArrayList<EventObserver>(list);
        }
        for (EventObserver observer : list) {
            if (observer.onReceive(catchEvent, args)) {
                return true;
            }
        }
        return false;
    }

    private void preLoadObserver() {
        // The order matters: CheckStateObserver sets mCostTime before ReportObserver adds it to
        // the totals in the same FINISH dispatch.
        addObserver(new CheckStateObserver());
        addObserver(new LogObserver());
        addObserver(new ReportObserver());
    }

    private class CheckStateObserver implements EventObserver {

        @Override
        public boolean onReceive(int catchEvent, Object... args) {
            if (catchEvent == ThreadConsts.Event.FINISH && (args != null
                    && args[0] instanceof Job)) {
                Job job = (Job) args[0];
                // Cost is measured from Job creation, not from mExecuteSTime, so it includes queue
                // time. For example, created at 1000, started at 1300 and finished at 1500 gives
                // 500.
                job.mCostTime = SystemClock.uptimeMillis() - job.mStartTime;
                job.mState = ThreadConsts.State.JOB_FINISH;
                // This reaches the job's own listener through onPostExecute.
                job.onFinish();
                BlockingQueue<Job> tasks = mTasks;
                if (mRunningTasks != null) {
                    // Each finished job also raises a TIMEOUT event and is taken out of the
                    // running queue when that queue exists.
                    onTimeOut(job);
                    mRunningTasks.remove(job);
                }
                if (tasks != null) {
                    for (Job task : tasks) {
                        // Waiting jobs older than their mTimeOut are marked so that beforeExecute
                        // skips them. Because mTimeOut defaults to 0, any waiting job at least 1
                        // ms old qualifies.
                        if (task != null && SystemClock.uptimeMillis() - task.mStartTime
                                > task.mTimeOut) {
                            task.mState = ThreadConsts.State.JOB_TIMEOUT;
                        }
                    }
                }
            }
            return false;
        }
    }

    private class LogObserver implements EventObserver {

        private static final String TAG = "LogObserver";

        @Override
        public boolean onReceive(int catchEvent, Object... args) {
            StringBuilder builder = new StringBuilder("[ThreadPool_Event]:")
                        .append(ThreadConsts.Event.EVENT_WORDING[catchEvent]);
            if (args != null && args.length > 0 && args[0] instanceof Job) {
                Job job = (Job) args[0];
                builder.append(" ").append(job.toString());
                SLog.d(TAG, builder.toString());
            } else {
                SLog.d(TAG, builder.toString());
            }
            return false;
        }
    }

    private class ReportObserver implements EventObserver {
        private static final String TAG = "ReportObserver";

        @Override
        public boolean onReceive(int catchEvent, Object... args) {
            if (catchEvent == ThreadConsts.Event.FINISH) {
                if (args != null && args.length > 0 && args[0] instanceof Job) {
                    Job job = (Job) args[0];
                    sTotalTask.incrementAndGet();
                    sTotalTime.addAndGet(job.mCostTime);
                }

                StringBuilder builder = new StringBuilder("Pool num ").append(sPoolNum.get())
                            .append(" total task:")
                            .append(sTotalTask.get())
                            .append(" avgTime:")
                            .append(sTotalTime.get() / sTotalTask.get());
                SLog.d(TAG, builder.toString());
            }
            return false;
        }
    }

}
