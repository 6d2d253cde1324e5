package com.tencent.qqsport.state;

import android.os.Message;

/**
 * A state of a {@link StateMachine}. The defaults do nothing and handle no message; the name is
 * the simple class name.
 */
public abstract class State implements IState {

    protected State() {
    }

    @Override
    public void enter() {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean processMessage(Message msg) {
        return NOT_HANDLED;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
