/*
 * Preloads post-login data, then moves the machine to DataReadyState. On MSG_LOAD_DATA it builds
 * steps from StateConsts.PRELOAD_STEPS, runs sync steps inline and async ones with a callback. It
 * counts completions of steps marked shouldPrepared, and transitions once that count reaches their
 * total.
 */
package com.tencent.qqsport.state;

import android.os.Message;

import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用户登录状态, 处理如下:
 * 1. 提前加载依赖业务数据
 * 2. 处理非定时触发同步数据(比如浏览资讯新闻等同步到服务器上)
 */
public class LoginState  extends BaseState {
    private static final String TAG = "LoginState";

    public LoginState(QQSportStateMachine machine) {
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
            case FSMEvents.MSG_LOAD_DATA:
                SLog.d(TAG, "[MSG_LOAD_DATA] thread id=", Thread.currentThread().getId(), ", threadName=", Thread.currentThread().getName());
                preloadData();
                break;
            default:
                ret = NOT_HANDLED;
                break;
        }
        return ret;
    }

    private void preloadData() {
        // Ids for which getStep returns null are dropped; only steps reporting shouldPrepared add
        // to count, so the others run but are never waited for.
        ArrayList<Step> steps = new ArrayList<>(StateConsts.PRELOAD_STEPS.length);
        int count = 0;
        for (int stepId : StateConsts.PRELOAD_STEPS) {
            Step step = StateConsts.getStep(stepId);
            if (step != null) {
                if (step.shouldPrepared()) {
                    count++;
                }
                steps.add(step);
            }
        }

        // With the current list, PreloadStepDataStep is prepared and AsyncDemoStep is not, so
        // total is 1 and the sync step's increment to 1 triggers the transition. If total were 0,
        // the counter would never equal it and no transition would happen here.
        final int total = count; //需要处理的总数
        // Atomic because async completions may arrive from other threads.
        final AtomicInteger counter = new AtomicInteger(0);

        for(final Step step : steps) {
            if(step instanceof SyncStep) {
                SyncStep syncStep = (SyncStep)step;
                syncStep.doStep();
                if(syncStep.shouldPrepared() && counter.incrementAndGet() == total) { //切换状态到数据就绪
                    mMachine.transitionTo(mMachine.mDataReadyState);
                }
                continue;
            }

            //异步处理
            if(step instanceof AsyncStep) {
                final AsyncStep asyncStep = (AsyncStep)step;
                asyncStep.doStep(new AsyncStep.AsyncStepCallback() {
                    @Override
                    public void doStepSuccess() {
                        // A failed async step is not counted, so in that case the machine remains
                        // in LoginState.
                        if(asyncStep.shouldPrepared() && counter.incrementAndGet() == total) { //切换状态到数据就绪
                            mMachine.transitionTo(mMachine.mDataReadyState);
                        }
                    }

                    @Override
                    public void doStepFailed() {

                    }
                });
            }
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
