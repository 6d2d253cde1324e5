/*
 * Sink for the account component's debug messages, tagged by source.
 */
package com.tencent.qqsport.component.account.core;

/**
 * 类描述： 用于Account工具的调试输出
 */

public interface AccountLogger {
    void log(final String tag, final String message);
}
