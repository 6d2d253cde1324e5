/*
 * Common parent of the machine's states: holds the owning QQSportStateMachine, logs entry in debug
 * builds, handles no message by default and names the state after its class.
 */
package com.tencent.qqsport.state;

import android.os.Message;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.AppUtil;
import com.tencent.qqsport.component.utils.SLog;

/**
 * 基础状态类
 *
 */
public abstract class BaseState  extends State {
    private static final String TAG = "BaseState";
    public QQSportStateMachine mMachine;

    public BaseState(QQSportStateMachine machine) {
        this.mMachine = machine;
    }

    @Override
    public void enter() {
        // Only subclasses that call super.enter() get this log; every shown subclass overrides
        // enter without calling it.
        if (AppUtil.isDebugVersion(QQSportApplication.getInstance())) {
            SLog.d(TAG, TAG + " [enter] " + getName());
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public boolean processMessage(Message msg) {
        //默认不处理, 子类自行处理
        return NOT_HANDLED;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
