/*
 * Hands tasks to host threads; post and postDownLoadTask take one of the three priority values
 * below.
 */
package com.tencent.qqsport.component.webview.interfaces;

public interface ThreadInterface {
    int PRIORITY_HIGH = 1;
    int PRIORITY_NORMAL = 2;
    int PRIORITY_LOW = 4;

    void post(Runnable r, int priority);

    void postDownLoadTask(Runnable r, int priority);

    void postImmediately(Runnable r);

}
