/*
 * Initial state: on MSG_APP_INIT it initializes crash reporting and account storage, logs timing
 * and the foreground flag, and moves to AppInitState. Every other message is left unhandled.
 */
package com.tencent.qqsport.state;

import android.os.Message;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.account.AccountUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.util.RDMCrashUtil;
import com.tencent.wns.account.AccountDB;

/**
 * 状态机未初始化时状态, 完成初始化相关框架并切换到AppInitState状态
 */
public class UninitState extends BaseState {
    private static final String TAG = "UninitState";

    public UninitState(QQSportStateMachine machine) {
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
            case FSMEvents.MSG_APP_INIT:
                SLog.d(TAG, "[processMessage] MSG_APP_INIT");
                // init finishes before the transition, so AppInitState.enter, which reads the
                // stored account and last login, runs after it.
                init();
                mMachine.transitionTo(mMachine.mAppInitState);
                break;
            default:
                ret = NOT_HANDLED;
                break;
        }
        return ret;
    }

    private void init() {
        SLog.d(TAG, "[init]");
        // Wall-clock start for the duration logged at the end of init.
        long sTime = System.currentTimeMillis();
        RDMCrashUtil.init(QQSportApplication.getInstance());
        AccountUtil.initAccount();
        AccountDB.lastLoginAccount();

        SLog.d(TAG, "[init] app forground=", QQSportApplication.getInstance().isAppForground());
        SLog.d(TAG, "[init] duration=", System.currentTimeMillis() - sTime, "ms");
    }

    @Override
    public String getName() {
        return TAG;
    }
}
