/*
 * Buffers formatted log lines in a bounded in-memory deque and drains them on one background
 * thread into a per-day file under logPath. writeLog formats each entry with a cached timestamp,
 * pid, tid, tag and message, passes it to the optional interceptor and appends it to the deque.
 * takeThread blocks on the deque and calls writeLogToFile, which reopens the file after the day
 * boundary or after errors. init stores the context and runs initRunnable, which on a new thread
 * resolves the path, deletes old files, opens the writer and starts takeThread, and reschedules
 * itself on the main looper if any step throws.
 */
package com.tencent.imsdk.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class QLogImpl {
    private static String packageName = "";
    private static volatile Context sContext;
    /**
     * Capacity 15000; once it is full, add and addFirst throw, and the cache helpers catch this
     * and return false, so the entry is dropped.
     */
    static LinkedBlockingDeque<String> logDeque = new LinkedBlockingDeque<>(15000);
    /**
     * Retry delays in minutes, used in order and wrapping back to the first after the last.
     */
    private static final int[] INTERVAL_RETRY_INIT = {1, 2, 4, 8, 16, 29};
    private static AtomicInteger retryInitTimes = new AtomicInteger(0);
    public static final SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static String logTime = "";
    private static String logPath = "";
    private static LogInterceptor interceptor;
    /**
     * Time in milliseconds after which writeLogToFile opens a new file; set by getDateStr.
     */
    private static long nextDayTime;
    private static FileWriter writer;
    /**
     * Start of the next whole second; writeLog refreshes logTime only after this passes, so
     * entries written within one second share the same timestamp string.
     */
    private static long nextSecondMinuteTime;
    static String nowUsedFile = "";
    /**
     * Guards writer.write and flush in writeLogToFile; if the lock is held elsewhere, tryLock
     * fails and the entry is put back at the head of the deque.
     */
    static final ReentrantLock lock = new ReentrantLock();
    protected static Object formatterLock = new Object();

    private static Handler retryInitHandler = new Handler(Looper.getMainLooper());
    //the time when last log writer error happened
    static long lastWriterErrorTime = 0;

    /**
     * Blocks in take until an entry arrives, then writes it; exceptions and assertion errors are
     * printed and the loop continues, so the thread never leaves the loop.
     */
    static Thread takeThread = new Thread() {
        public void run() {
            while (true) {
                synchronized (this) {
                    try {
                        String takeData = logDeque.take();
                        if (takeData != null)
                            writeLogToFile(takeData);
                    } catch (Exception e) {
                        System.out.println("write log file error: " + e.toString());
                    } catch (java.lang.AssertionError e) {
                        System.out.println("--------------");
                    }
                }
            }
        }
    };

    public static Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns without doing anything when no context has been stored.
            if (sContext == null) return;

            new Thread("QLogInitThread") {
                @Override
                public void run() {
                    try {
                        try {
                            packageName = sContext.getPackageName();
                        } catch (Exception e) {
                            packageName = "unknown";
                        }
                        // Default when init got no path: external storage plus /tencent/imsdklogs/
                        // plus the package name with dots turned into slashes, so com.example.app
                        // gives .../com/example/app/.
                        if (TextUtils.isEmpty(logPath)) {
                            logPath = Environment.getExternalStorageDirectory().getPath() + "/tencent/imsdklogs/" + packageName.replace(".", "/") + "/";
                        }

                        // takeThread starts only after initLogFile succeeds, so entries queued
                        // before that wait in the deque.
                        delete7DaysBeforeFiles(System.currentTimeMillis());
                        initLogFile(System.currentTimeMillis());
                        takeThread.setName("logWriteThread");
                        takeThread.start();
                        retryInitHandler.removeCallbacks(initRunnable); // 成功的情况下移除重试回调
                    } catch (Exception e) {
                        // Worked example: the first failure reads 0, posts a retry in 1 minute and
                        // stores 1; after the sixth failure (29 minutes) the counter wraps back to
                        // 0. Removing before posting keeps at most one retry pending.
                        int retryTimes = retryInitTimes.get();
                        System.out.println("QLogImpl init post retry " + retryTimes + " times, interval " + INTERVAL_RETRY_INIT[retryTimes]);
                        retryInitHandler.removeCallbacks(initRunnable); // 先移除之前的重试回调，保证每时刻的任务只有一个
                        retryInitHandler.postDelayed(initRunnable, INTERVAL_RETRY_INIT[retryTimes] * 60 * 1000);
                        retryTimes++;
                        if (retryTimes >= INTERVAL_RETRY_INIT.length) retryTimes = 0;
                        retryInitTimes.set(retryTimes);
                    }
                }
            }.start();
        }
    };

    /**
     * A non-empty path overrides the default; an empty or null one leaves logPath as it is, so the
     * init thread picks the default later.
     */
    public static void init(Context context, String path) {
        sContext = context;
        if (!TextUtils.isEmpty(path)) {
            logPath = path;
        }
        initRunnable.run();
    }

    /**
     * Runs only on takeThread. An entry taken while storage is not mounted or while the writer is
     * missing is not written and not requeued.
     */
    private static void writeLogToFile(String log) {
        try {
            String state = Environment.getExternalStorageState();
            // 没有准备好的话也暂不写日志了
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                System.out.println("writeLogToFile not ready");
            } else {
                if (writer == null) {
                    System.out.println("can not write log.");
                    // If the writer is missing, try to reinit it at most once a minute
                    long currentTime = System.currentTimeMillis();
                    // The first failure only records the time; a reopen is attempted on a later
                    // entry that arrives more than a minute after the last attempt.
                    if (lastWriterErrorTime == 0) {
                        lastWriterErrorTime = currentTime;
                    } else if (currentTime - lastWriterErrorTime > 1 * 60 * 1000) {
                        try {
                            initLogFile(System.currentTimeMillis());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        lastWriterErrorTime = currentTime;
                    }
                } else {
                    long time = System.currentTimeMillis();
                    // nextDayTime is one day after the last open, so the reopen names the file
                    // after the current date.
                    if (time > nextDayTime) {
                        initLogFile(time);
                    }
                    // tryLock keeps the writer thread from blocking; re-inserting at the head
                    // makes this entry the next one taken, so its order is kept.
                    if (lock.tryLock()) {
                        try {
                            writer.write(log);
                            writer.flush();
                        } finally {
                            lock.unlock();
                        }
                    } else if (!insertLogToCacheHead(log)) {
                        System.out.println("insertLogToCacheHead failed!");
                    }
                }
            }
        } catch (Throwable e) {
            // Out-of-space errors are only printed, since reopening would not help; any other
            // failure reopens the file for later entries, and the current entry is not written.
            if ((e instanceof IOException) && (e.getMessage().contains("ENOSPC"))) {
                // no device space
                e.printStackTrace();
            } else {
                try {
                    initLogFile(System.currentTimeMillis());
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns the yyyyMMdd date for time. As side effects it sets logTime to the full timestamp
     * and sets both boundaries: 10:15:30.250 gives nextSecondMinuteTime 10:15:31.000 and
     * nextDayTime 10:15:30.000 on the following day. setNextSecond must run first, because it
     * zeroes the milliseconds on the shared Calendar before the day is added.
     */
    private static String getDateStr(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        SimpleDateFormat nameFormatter = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat fullDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        logTime = fullDateFormatter.format(time);
        String dateStr = nameFormatter.format(cal.getTime());
        setNextSecond(cal);
        setNextHour(cal);

        return dateStr;
    }

    private static void setNextHour(Calendar cal) {
        cal.add(Calendar.DATE, 1);
        nextDayTime = cal.getTimeInMillis();
    }

    private static void setNextSecond(Calendar cal) {
        cal.set(Calendar.MILLISECOND, 0);
        nextSecondMinuteTime = cal.getTimeInMillis() + 1000;
    }

    public static String getLogFileName(String date) {
        return "imsdk_" + date + ".log";
    }

    /**
     * Synchronized so that concurrent callers update logTime and the boundary one at a time. Each
     * call moves the boundary by only one second, so after an idle gap successive entries each
     * reformat the timestamp until the boundary catches up with the clock.
     */
    private static synchronized void checkNextMinuteTime(long currentTime) {
        if (currentTime > nextSecondMinuteTime) {
            synchronized (formatterLock) {
                logTime = timeFormatter.format(currentTime);
                nextSecondMinuteTime += 1000;
            }
        }
    }

    public static String getLogPath() {
        return logPath;
    }

    /**
     * Runs under the class monitor. If a writer already exists, a line noting that the file was
     * created or already existed is written to the previous file before the switch. The new
     * FileWriter opens in append mode before the old one is closed, so if opening fails the
     * IOException propagates and the old writer stays in use.
     */
    static synchronized void initLogFile(long time) throws IOException {
        File dir = new File(logPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        nowUsedFile = logPath + getLogFileName(getDateStr(time));
        try {
            File file = new File(nowUsedFile);
            if (!file.exists()) {
                boolean ret = file.createNewFile();
                if (writer != null) {
                    writer.write(logTime + "||D|" + Build.MODEL + " " + Build.VERSION.RELEASE + " create newLogFile " + file.getName() + " " + ret + "\n");
                    writer.flush();
                }
            } else {
                if (writer != null) {
                    writer.write(logTime + "||E|" + Build.MODEL + " " + Build.VERSION.RELEASE + "|newLogFile " + file.getName() + " is existed.\n");
                    writer.flush();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        FileWriter newWriter = new FileWriter(nowUsedFile, true);
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        writer = newWriter;
    }

    static void delete7DaysBeforeFiles(long time) {
        time -= 7L * 86400000L; // 保留最近一周的文件
        // t runs from 7 days back to 36 days back, 30 iterations, deleting one dated file per day;
        // older files are left alone. getDateStr also moves logTime and the boundaries here, and
        // initLogFile sets them again when it runs next in initRunnable.
        for (long t = time; t > time - 30L * 86400000L; t -= 86400000L) { // 从一周前倒着30天，再往前一个月的文件删除
            String date = getDateStr(t);
            nowUsedFile = logPath + getLogFileName(date);
            try {
                File deleteFile = new File(nowUsedFile);
                if (deleteFile.exists()) {
                    deleteFile.delete();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Line format: time|level|pid:N|tid:N|tag|msg, followed for a throwable by a blank line and
     * the stack traces of it and each cause. Runs on the caller's thread and only queues the line;
     * file I/O happens on takeThread.
     */
    public static void writeLog(String level, String tag, String msg, Throwable tr) {
        long currentTime = System.currentTimeMillis();
        // Cheap check so that the synchronized refresh is entered at most about once per second.
        if (currentTime >= nextSecondMinuteTime) {
            checkNextMinuteTime(currentTime);
        }
        StringBuilder sb = new StringBuilder();
        long pid = android.os.Process.myPid();
        long tid = Thread.currentThread().getId();
        sb.append(logTime)
                .append("|").append(level).append("|")
                .append("pid:").append(String.valueOf(pid)).append("|")
                .append("tid:").append(String.valueOf(tid)).append("|")
                .append(tag).append("|")
                .append(msg).append("\n");

        if (tr != null) {
            sb.append("\n").append(Log.getStackTraceString(tr)).append("\n");
            Throwable cause = tr.getCause();
            while (cause != null) {
                sb.append(Log.getStackTraceString(cause)).append("\n");
                cause = cause.getCause();
            }
        }
        // The interceptor sees every formatted entry, including ones that are later dropped
        // because the deque is full.
        if (interceptor != null) {
            interceptor.handleLog(sb.toString());
        }
        addLogToCache(sb.toString());
    }

    private static boolean addLogToCache(String log) {
        boolean ret = false;
        try {
            logDeque.add(log);
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Used by the writer when the lock is busy; fails like addLogToCache when the deque is full.
     */
    private static boolean insertLogToCacheHead(String log) {
        boolean ret = false;
        try {
            logDeque.addFirst(log);
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    public static void setInterceptor(LogInterceptor interceptor) {
        QLogImpl.interceptor = interceptor;
    }

    public interface LogInterceptor {
        void handleLog(String msg);
    }
}
