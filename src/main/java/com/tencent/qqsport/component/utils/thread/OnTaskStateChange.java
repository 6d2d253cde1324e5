/*
 * Callbacks for each Job lifecycle step, which BaseThreadPoolExecutor maps one-to-one onto events.
 */
package com.tencent.qqsport.component.utils.thread;

public interface OnTaskStateChange {
    void onAddQueue(Job job);

    void onPreExecute(Job job);

    void onExecute(Job job);

    void onPostExecute(Job job);

    void onTimeOut(Job job);
}
