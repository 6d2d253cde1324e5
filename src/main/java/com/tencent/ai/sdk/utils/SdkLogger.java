/*
 * Static front for the LogWriter singleton. Each method passes a one-letter level ('v', 'd', 'i',
 * 'w' or 'e'), a tag and the message; only errorWithThrowable also passes a throwable. The two
 * setters change flags on that same writer.
 */
package com.tencent.ai.sdk.utils;

import android.util.Log;

import com.tencent.ai.sdk.log.LogWriter;

public class SdkLogger {
    public static void verbose(String className, String log) {
        LogWriter.getInstance().log('v', className, log, null);
    }

    public static void debug(String className, String log) {
        LogWriter.getInstance().log('d', className, log, null);
    }

    /**
     * Always uses the tag "AISDK"; use infoWithTag for a class-specific tag.
     */
    public static void info(String log) {
        LogWriter.getInstance().log('i', "AISDK", log, null);
    }

    public static void infoWithTag(String className, String log) {
        LogWriter.getInstance().log('i', className, log, null);
    }

    public static void warn(String className, String log) {
        LogWriter.getInstance().log('w', className, log, null);
    }

    public static void error(String className, String log) {
        LogWriter.getInstance().log('e', className, log, null);
    }

    public static void errorWithThrowable(String className, String log, Throwable thr) {
        LogWriter.getInstance().log('e', className, log, thr);
    }

    /**
     * Uses android.util.Log only to format the trace into a string; nothing is written.
     */
    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static void setLogEnabled(boolean enabled) {
        LogWriter.getInstance().setLogEnabled(enabled);
    }

    public static void setDebugLogEnabled(boolean enabled) {
        LogWriter.getInstance().setDebugLogEnabled(enabled);
    }
}
