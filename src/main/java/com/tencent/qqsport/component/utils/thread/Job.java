/*
 * A Runnable wrapper that carries a process-wide key, a priority, a state, a type, timestamps and
 * an optional lifecycle listener. The pool and its observers read and write the public fields
 * directly, while run reports EXEING to the listener and then runs the wrapped task.
 */
package com.tencent.qqsport.component.utils.thread;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务对象
 */

public class Job implements Runnable {

    private static final String TAG = "Job";
    /**
     * The counter is shared by every Job, so keys start at 1 and increase per process.
     */
    private static AtomicInteger sJobNum = new AtomicInteger(0);

    private OnTaskStateChange mListener;

    public int mKey; // 唯一标识符
    public int mPriority;// 任务优先级默认5
    public int mState;// 任务状态默认1
    public Runnable mTask;// 真正执行的任务
    public int mType;// 任务类型
    public long mTimeOut;// 超时时间
    public long mStartTime;// 开始时间
    public long mExecuteSTime;// 正式执行任务开始时间
    public long mCostTime;// 执行任务消耗的时间

    public static Job getJob(Runnable task, OnTaskStateChange listener) {
        Job job = new Job(task);
        job.mListener = listener;
        return job;
    }

    /**
     * 设置任务超时时间
     * @param timeOut
     */
    public void setTimeOut(long timeOut) {
        mTimeOut = timeOut;
    }

    /**
     * 设置任务状态监听
     * @param listener
     */
    public void setListener(OnTaskStateChange listener) {
        mListener = listener;
    }

    /**
     * 设置任务类型
     * @param type
     */
    public void setType(int type) {
        mType = type;
    }

    private Job(Runnable task) {
        mTask = task;
        // Creation time is the base for both mCostTime and the timeout check in
        // CheckStateObserver.
        mStartTime = SystemClock.uptimeMillis();
        mKey = sJobNum.incrementAndGet();
        mState = ThreadConsts.State.JOB_INIT;
        mPriority = ThreadConsts.Priority.JOB_NORMAL;
    }

    public void release() {
    }

    @Override
    public void run() {
        // With a null task, neither the listener nor anything else runs.
        if (mTask != null) {
            if (mListener != null) {
                mListener.onExecute(this);
            }
            mTask.run();
        }
    }

    /**
     * CheckStateObserver calls this on FINISH after setting mCostTime and JOB_FINISH.
     */
    public void onFinish() {
        if (mListener != null) {
            mListener.onPostExecute(this);
        }
    }

    @Override
    public String toString() {
        // The format is key, type, state and priority, for example "Job:3 0 4 5".
        return new StringBuilder("Job:").append(mKey)
                .append(" ").append(mType)
                .append(" ").append(mState)
                .append(" ").append(mPriority).toString();
    }
}
