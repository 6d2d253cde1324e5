package com.tencent.qqsport.component.utils;

import android.util.Log;

import com.tencent.wns.client.WnsClientLog;

/**
 * framework's log, warp the function of {@link android.util.Log}
 *
 */
public class SLog {
    /**
     * Levels are ordered by value: a call is logged only when sLogLevel is at or below its level,
     * so a higher setting shows fewer messages.
     */
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;

    public static final int DEFAULT_LOG_LEVEL = LEVEL_VERBOSE;
    private static final String LOG_PREFIX = "";
    /**
     * Starts at VERBOSE, so every call passes until setLogLevel raises it; any value above
     * LEVEL_ERROR suppresses every method.
     */
    private static int sLogLevel = DEFAULT_LOG_LEVEL;
    /**
     * WnsClientLog receives every message that passes the level check; the extra Logcat copy is
     * written only while this flag is false.
     */
    private static boolean sDebug = true;

    /**
     * set up log level, default is {@link #DEFAULT_LOG_LEVEL}. LogCat will only show log whose level is not less than the specified value
     * 
     * @param logLevel
     *            {@link #LEVEL_VERBOSE}, {@link #LEVEL_DEBUG}, {@link #LEVEL_INFO}, {@link #LEVEL_WARN}, {@link #LEVEL_ERROR}
     */
    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    /**
     * show log message is in level {@link #LEVEL_INFO}
     * 
     * @param tag
     *            log tag
     * @param msg
     *            log message consisting of multi string
     */
    public static void i(String tag, Object... msg) {
        if (sLogLevel <= LEVEL_INFO) {
            // The message is concatenated only after the level check, so filtered calls never run
            // toString on their arguments.
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            WnsClientLog.i(infotag, stringBuilder.toString());
            if (!sDebug) {
                Log.i(infotag, stringBuilder.toString());
            }
        }
    }

    public static void i(String tag, Throwable t, Object... msg) {
        if (sLogLevel <= LEVEL_INFO) {
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            // The Throwable goes to WnsClientLog only; the Logcat copy carries just the message
            // text.
            WnsClientLog.i(infotag, stringBuilder.toString(), t);
            if (!sDebug) {
                Log.i(infotag, stringBuilder.toString());
            }

        }
    }

    /**
     * show log message is in level {@link #LEVEL_DEBUG}
     * 
     * @param tag
     *            log tag
     * @param msg
     *            log message consisting of multi string
     */
    public static void d(String tag, Object... msg) {
        if (sLogLevel <= LEVEL_DEBUG) {
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            WnsClientLog.d(infotag, stringBuilder.toString());
            if (!sDebug) {
                Log.d(infotag, stringBuilder.toString());
            }
        }
    }

    public static void d(String tag, Throwable t, Object... msg) {
        if (sLogLevel <= LEVEL_DEBUG) {
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            WnsClientLog.d(infotag, stringBuilder.toString(), t);
            if (!sDebug) {
                Log.d(infotag, stringBuilder.toString());
            }
        }
    }

    /**
     * show log message is in level {@link #LEVEL_VERBOSE}
     * 
     * @param tag
     *            log tag
     * @param msg
     *            log message consisting of multi string
     */
    public static void v(String tag, Object... msg) {
        if (sLogLevel <= LEVEL_VERBOSE) {
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            WnsClientLog.v(infotag, stringBuilder.toString());
            if (!sDebug) {
                Log.v(infotag, stringBuilder.toString());
            }
        }
    }

    public static void v(String tag, Throwable t, Object... msg) {
        if (sLogLevel <= LEVEL_VERBOSE) {
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            WnsClientLog.v(infotag, stringBuilder.toString(), t);
            if (!sDebug) {
                Log.v(infotag, stringBuilder.toString());
            }
        }
    }

    /**
     * show log message is in level {@link #LEVEL_WARN}
     * 
     * @param tag
     *            log tag
     * @param msg
     *            log message consisting of multi string
     */
    public static void w(String tag, Object... msg) {
        if (sLogLevel <= LEVEL_WARN) {
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            WnsClientLog.w(infotag, stringBuilder.toString());
            if (!sDebug) {
                Log.w(infotag, stringBuilder.toString());
            }
        }
    }

    public static void w(String tag, Throwable t, Object... msg) {
        if (sLogLevel <= LEVEL_WARN) {
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            WnsClientLog.w(infotag, stringBuilder.toString(), t);
            if (!sDebug) {
                Log.w(infotag, stringBuilder.toString());
            }
        }
    }

    /**
     * show log message is in level {@link #LEVEL_ERROR}
     * 
     * @param tag
     *            log tag
     * @param msg
     *            log message consisting of multi string
     */
    public static void e(String tag, Object... msg) {
        if (sLogLevel <= LEVEL_ERROR) {
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            WnsClientLog.e(infotag, stringBuilder.toString());
            if (!sDebug) {
                Log.e(infotag, stringBuilder.toString());
            }
        }
    }

    /**
     * show log message is in level {@link #LEVEL_ERROR}
     * 
     * @param tag
     *            log tag
     * @param e
     *            exception
     * @param msg
     *            log message consisting of multi string
     */
    public static void e(String tag, Throwable e, Object... msg) {
        if (sLogLevel <= LEVEL_ERROR) {
            StringBuilder stringBuilder = concatLogMsg(msg);
            String infotag = LOG_PREFIX + tag;
            WnsClientLog.e(infotag, stringBuilder.toString(), e);
            if (!sDebug) {
                Log.e(infotag, stringBuilder.toString());
            }
        }
    }

    /**
     * Joins the pieces with no separator. A null array gives an empty builder, and null elements
     * add nothing, so ("id=", 5, null, "!") gives "id=5!".
     */
    private static StringBuilder concatLogMsg(Object... msg) {
        if (msg == null) {
            return new StringBuilder("");
        }
        final int length = msg.length;
        // The element count is only an initial capacity; the builder grows as pieces are appended.
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            String log = "";
            if (msg[i] != null) {
                log = msg[i].toString();
            }
            stringBuilder.append(log);
        }
        return stringBuilder;
    }
    /**
     * Passing true stops the Logcat copy; WnsClientLog output is unaffected.
     */
    public static void setDebug(boolean flag){
        sDebug = flag;
    }
}
