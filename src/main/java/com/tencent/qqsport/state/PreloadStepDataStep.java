/*
 * Synchronous preload step with an empty doStep that preload waits on.
 */
package com.tencent.qqsport.state;

public class PreloadStepDataStep extends SyncStep {

    @Override
    public void doStep() {

    }

    @Override
    public boolean shouldPrepared() {
        return true;
    }

}
