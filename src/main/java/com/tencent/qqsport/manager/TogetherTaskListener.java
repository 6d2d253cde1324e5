/*
 * Receives each step or frequency task added to the current session.
 */
package com.tencent.qqsport.manager;

import com.tencent.qqsport.data.AbsTaskInfo;

public interface TogetherTaskListener {
    public void onTaskAdd(AbsTaskInfo taskInfo);
}
