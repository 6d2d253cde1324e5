// Stand-in for the AI speech SDK's LogWriter: writes the SDK's log lines to android.util.Log.
package com.tencent.ai.sdk.log;

import android.util.Log;

public class LogWriter {
    private static final LogWriter INSTANCE = new LogWriter();
    private boolean logEnabled = true;
    private boolean debugLogEnabled;

    public static LogWriter getInstance() {
        return INSTANCE;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }

    public void log(char level, String tag, String msg, Throwable tr) {
        if (!logEnabled || ((level == 'v' || level == 'd') && !debugLogEnabled)) {
            return;
        }
        int priority = level == 'v' ? Log.VERBOSE : level == 'd' ? Log.DEBUG : level == 'i' ? Log.INFO
                : level == 'w' ? Log.WARN : Log.ERROR;
        Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }
}
