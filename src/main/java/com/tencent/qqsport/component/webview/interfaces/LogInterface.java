/*
 * Logging sink with warn, debug, info and error levels, each taking a tag and message.
 */
package com.tencent.qqsport.component.webview.interfaces;

public interface LogInterface {

    void w(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);

}
