/*
 * Base for steps whose completion is reported later through AsyncStepCallback rather than by
 * doStep returning.
 */
package com.tencent.qqsport.state;

/**
 * 异步步骤类(异步操作, 或者依赖多线程操作等)不一定立即执行, 或者是可能会等待其它条件的Step
 *
 */
public abstract class AsyncStep extends Step {
    public abstract void doStep(AsyncStepCallback callback);

    public interface AsyncStepCallback {
        void doStepSuccess();
        void doStepFailed();
    }

}
