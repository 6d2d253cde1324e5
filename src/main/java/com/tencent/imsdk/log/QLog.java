/*
 * Front end for SDK logging: the level methods pass numbers 2 (verbose) to 6 (error), matching
 * Android Log priorities, to log. log first hands the entry to the listener if it meets the
 * callback threshold. Then, if it meets the local threshold, log echoes it to Logcat when console
 * output is on and queues it for QLogImpl's file writer. init must run first so that QLogImpl has
 * the context and the log path.
 */
package com.tencent.imsdk.log;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMLogListener;

public class QLog {
    /**
     * Local threshold for Logcat and file output; 0 turns local output off entirely.
     */
    private static int mLevel = 3;
    /**
     * Checked independently of mLevel: with mLevel 4 and this at 3, a d call reaches the listener
     * but not Logcat or the file.
     */
    private static int mCallbackLevel = 3;
    private static TIMLogListener mListener = null;
    private static final Object mLogLock = new Object();
    private static boolean mEnableConsole = true;

    public static void init(Context context, int level, int callbackLevel, TIMLogListener listener, boolean enableConsole, String logPath) {
        mLevel = level;
        mCallbackLevel = callbackLevel;
        mListener = listener;
        mEnableConsole = enableConsole;
        QLogImpl.init(context, logPath);
    }

    /**
     * Null is ignored, so this cannot clear the listener; only init can set it to null.
     */
    public static void setListener(TIMLogListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static void v(String tag, String msg) {
        log(2, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(3, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(4, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(5, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(6, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if ((mListener != null) && (mCallbackLevel <= level)) {
            mListener.log(level, tag, msg);
        }
        if ((mLevel > level) || (mLevel == 0)) {
            return;
        }
        if (level == 2) {
            if (mEnableConsole) {
                Log.v(tag, msg);
            }
            QLogImpl.writeLog("V", tag, msg, null);
        } else if (level == 3) {
            if (mEnableConsole) {
                Log.d(tag, msg);
            }
            QLogImpl.writeLog("D", tag, msg, null);
        } else if (level == 4) {
            if (mEnableConsole) {
                Log.i(tag, msg);
            }
            QLogImpl.writeLog("I", tag, msg, null);
        } else if (level == 5) {
            if (mEnableConsole) {
                Log.w(tag, msg);
            }
            QLogImpl.writeLog("W", tag, msg, null);
        } else if (level == 6) {
            if (mEnableConsole) {
                Log.e(tag, msg);
            }
            QLogImpl.writeLog("E", tag, msg, null);
        }
    }

    /**
     * Ignores both thresholds, the listener and the console switch: it always goes to Logcat and
     * is queued under level C with the full cause chain.
     */
    public static void writeException(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg + "exception : " + Log.getStackTraceString(throwable));
        QLogImpl.writeLog("C", tag, msg, throwable);
    }
}
