/*
 * Default logger that forwards every message at Android's debug level.
 */
package com.tencent.qqsport.component.account.core;

import android.util.Log;

/**
 * 类描述：默认的Account工具日志实现
 */

public class DefaultAccountLogger implements AccountLogger {
    @Override
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
