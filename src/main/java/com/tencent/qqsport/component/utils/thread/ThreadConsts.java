/*
 * Integer constants shared by the pools, jobs and ThreadManager: default pool sizes, the
 * priorities that pick a pool, job states, and event codes with their log text.
 */
package com.tencent.qqsport.component.utils.thread;

/**
 * 线程池相关常量
 */
 public class ThreadConsts {

    /**
     * 线程池相关默认参数
     */
    public static class Config {
        public static final int MAX_NORMAL_CORE_SIZE = 40; // 线程池核心线程
        public static final int MAX_NORMAL_POOL_SIZE = 150; // 线程池最大线程
    }

    /**
     * 任务优先级
     */
    public static class Priority {
        public static final int JOB_LOW = 0;
        /**
         * ThreadManager sends JOB_LOW and JOB_NORMAL to the normal pool and JOB_HIGH to the high
         * pool. Any other value is never executed.
         */
        public static final int JOB_NORMAL = 5;
        public static final int JOB_HIGH = 10;
    }

    /**
     * 任务状态
     */
    public static class State {
        public static final int JOB_INIT = 1;// 初始
        public static final int JOB_WAITINNG = 2;// 等待执行
        public static final int JOB_EXECUTING = 3;// 正在执行
        public static final int JOB_FINISH = 4;// 执行完毕
        public static final int JOB_TIMEOUT = 5;// 任务执行超时
        public static final int JOB_INTERRUPTED = 6;// 任务执行中断
    }

    /**
     * 任务事件
     */
    public static class Event {
        public static final int START = 1;// 添加任务
        public static final int PREEXE = 2;// 即将执行
        public static final int EXEING = 3;// 正在执行
        public static final int FINISH = 4;// 执行完毕
        public static final int TIMEOUT = 5;// 超时
        public static final int EXCEPTION = 6;// 异常

        /**
         * This array is indexed by event code, so index 0 is a placeholder and each new event
         * needs its string at the same position.
         */
        public static final String[] EVENT_WORDING = { "NONE", "Task start", "Task prepare",
                "Task working", "Task finish", "Task timeout", "Task exception" };
    }
}
