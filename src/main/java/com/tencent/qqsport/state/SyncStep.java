/*
 * Step whose work is complete when doStep returns; LoginState counts it right after the call.
 */
package com.tencent.qqsport.state;

/**
 * 同步步骤类(同步操作), 处理完该类以后则执行doStep() 返回时业务就处理完毕
 *
 */
public abstract class SyncStep extends Step {
    public abstract void doStep();
}
