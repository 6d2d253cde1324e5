/*
 * A lazily created singleton that owns two BaseThreadPoolExecutor pools, normal and high, and
 * picks one by job priority. It also posts work to the main looper and creates HandlerThreads. The
 * pools live in static fields, so the static post method only runs tasks after getsInstance has
 * initialized them.
 */
package com.tencent.qqsport.component.utils.thread;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qqsport.component.utils.EventObserverInterface;
import com.tencent.qqsport.component.utils.SLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */
public class ThreadManager {

    public static final String TAG = "ThreadManager";
    private LinkedBlockingQueue<Runnable> mNormalList;
    private LinkedBlockingQueue<Runnable> mHighList;
    private static BaseThreadPoolExecutor mNormalThreadPool;
    private static BaseThreadPoolExecutor mHighThreadPool;

    private static volatile ThreadManager sInstance = null;

    public static ThreadManager getsInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    // The instance is fully initialized before it is assigned to the volatile
                    // field, so other threads never see it with null pools.
                    ThreadManager instance = new ThreadManager();
                    instance.init();
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    private ThreadManager() {

    }

    private void init() {
        // Both queues are bounded at 20, which means a pool adds threads beyond its core size only
        // after its queue is full.
        mNormalList = new LinkedBlockingQueue<Runnable>(20);
        mHighList = new LinkedBlockingQueue<Runnable>(20);
        // The normal pool runs up to 40 threads, then queues 20, then grows to 150 threads. The
        // 171st concurrent job is rejected. Threads above the core size are ended after 5 idle
        // seconds.
        mNormalThreadPool = new BaseThreadPoolExecutor(ThreadConsts.Config.MAX_NORMAL_CORE_SIZE,
                ThreadConsts.Config.MAX_NORMAL_POOL_SIZE, 5L, TimeUnit.SECONDS,
                mNormalList);
        // The same arithmetic gives 50 running plus 20 queued, so the 71st concurrent job is
        // rejected.
        mHighThreadPool = new BaseThreadPoolExecutor(20, 50, 5L, TimeUnit.SECONDS, mHighList);
    }

    /**
     * 添加线程池事件监听
     * @param observer
     */
    public void addObserver(EventObserverInterface.EventObserver observer) {
        if (observer != null) {
            if (mHighThreadPool != null) {
                // The observer is registered with both pools. Each pool ignores it if it is
                // already present.
                mHighThreadPool.addObserver(observer);
            }
            if (mNormalThreadPool != null) {
                mNormalThreadPool.addObserver(observer);
            }
        }
    }

    /**
     * 提交任务
     * @param task
     * @param priority
     */
    public void post(Runnable task, int priority) {
        post(task, priority, 0, null);
    }

    /**
     * 提交任务
     * @param task
     * @param priority
     * @param type
     * @param listener
     */
    public static void post(Runnable task, int priority, int type, OnTaskStateChange listener) {
        Job job = Job.getJob(task, listener);
        job.mPriority = priority;
        job.mType = type;
        try {
            // Before getsInstance has run, both pools are null, so no branch matches and the task
            // is silently dropped.
            if ((priority == ThreadConsts.Priority.JOB_NORMAL
                    || priority == ThreadConsts.Priority.JOB_LOW)
                    && mNormalThreadPool != null) {
                mNormalThreadPool.execute(job);
            } else if (priority == ThreadConsts.Priority.JOB_HIGH && mHighThreadPool != null) {
                mHighThreadPool.execute(job);
            }
        } catch (Exception e) {
            // The 5-argument constructors use the default abort policy, which throws
            // RejectedExecutionException when a pool is saturated. It is caught here, so the task
            // is dropped without reaching the caller.
            SLog.d(TAG, "maybe ava.util.concurrent.ThreadPoolExecutor$AbortPolicy.rejectedExecution");
            e.printStackTrace();
        }

    }

    /**
     * 默认优先级
     * @param task
     */
    public void post(Runnable task) {
        post(task, ThreadConsts.Priority.JOB_NORMAL, 0, null);
    }

    /**
     * UI Thread post
     * @param task
     * @param context
     */
    public void postToUIThread(Runnable task, Context context) {
        if (context != null) {
            // A new Handler is made on each call; the task runs on the thread of the context's
            // main looper.
            Handler handler = new Handler(context.getMainLooper());
            handler.post(task);
        }
    }

    /**
     * UI Thread postDelayed
     * @param task
     * @param context
     * @param delay
     */
    public void postDealayed(Runnable task, Context context, int delay) {
        if (context != null) {
            Handler handler = new Handler(context.getMainLooper());
            // The delay is in milliseconds.
            handler.postDelayed(task, delay);
        }
    }


    /**
     * 获取一个线程
     */
    public HandlerThread getHandlerThread(String thread) {
        // The thread is returned unstarted, so the caller must call start before using its looper.
        HandlerThread handlerThread = new HandlerThread(thread);
        return handlerThread;
    }
}
