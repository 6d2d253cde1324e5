/*
 * Async step that never calls its callback and is not waited on by preload.
 */
package com.tencent.qqsport.state;

public class AsyncDemoStep extends AsyncStep {
    @Override
    public void doStep(AsyncStepCallback callback) {

    }

    @Override
    public boolean shouldPrepared() {
        return false;
    }

}
