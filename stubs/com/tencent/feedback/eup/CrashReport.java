// Stand-in for the crash-report SDK: nothing is uploaded. An uncaught Java exception goes through
// the app's CrashHandleListener (start, saving, end) and then on to the previous handler.
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class CrashReport {
    private static String sUserId;

    public static void initCrashReport(Context context, final CrashHandleListener listener, Object upload,
                                       boolean enable, Object strategy) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                StringWriter stack = new StringWriter();
                e.printStackTrace(new PrintWriter(stack));
                long now = System.currentTimeMillis();
                if (listener != null) {
                    listener.onCrashHandleStart(false);
                    // The thread name is passed as the crash address, and the device id, crash
                    // uuid and process name as null; the listener's return values are ignored and
                    // its extra-message and extra-data methods are never called.
                    listener.onCrashSaving(false, e.getClass().getName(), thread.getName(), stack.toString(), 0, now,
                            sUserId, null, null, null);
                    listener.onCrashHandleEnd(false);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public static void initNativeCrashReport(Context context, String tombDir, boolean debug) {
    }

    public static void setUserId(Context context, String userId) {
        sUserId = userId;
    }

    public static void setLogAble(boolean logcat, boolean debug) {
    }

    public static void setThreadPoolService(ScheduledThreadPoolExecutor executor) {
    }

    public static void doUploadExceptionDatas() {
        Log.d("CrashReport", "nothing to upload");
    }
}
