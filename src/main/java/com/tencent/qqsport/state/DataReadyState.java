/*
 * Last state, reached when preloading completes; its only handled message is MSG_LOGOUT, which
 * sends the machine back to AppInitState, where a new login drives it through LoginState again.
 */
package com.tencent.qqsport.state;

import android.os.Message;

import com.tencent.qqsport.component.utils.SLog;

/**
 * 数据就绪状态, 业务入口, 该状态下处理客户端须要处理的各种事件
 *
 */
public class DataReadyState extends BaseState {
    private static final String TAG = "DataReadyState";

    public DataReadyState(QQSportStateMachine machine) {
        super(machine);
    }

    @Override
    public void enter() {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean processMessage(Message msg) {
        boolean ret = HANDLED;
        switch (msg.what) {
            // handleLogout runs before the transition, while this is still the current state.
            case FSMEvents.MSG_LOGOUT:
                SLog.d(TAG, "[processMessage] MSG_LOGOUT");
                handleLogout();
                mMachine.transitionTo(mMachine.mAppInitState);
                break;
            default:
                // Every other message is reported as not handled.
                ret = NOT_HANDLED;
                break;
        }
        return ret;
    }

    private void handleLogout() {
        // TODO: 处理退出登录
    }

    @Override
    public String getName() {
        return TAG;
    }
}
