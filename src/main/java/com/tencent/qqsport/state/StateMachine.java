package com.tencent.qqsport.state;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

/**
 * A flat, message-driven state machine run on one Looper. Messages go to the current state's
 * processMessage. A state asks for a change with transitionTo; the change happens after the
 * message is processed: the current state exits, the new one enters and onStateChanged is told.
 * A transitionTo made outside message processing (e.g. from another thread) is queued and done
 * on the machine's thread.
 */
public class StateMachine {
    private static final String TAG = "StateMachine";
    /** Internal messages carry this object, so they never mix with the subclass's codes. */
    private static final Object SM_OBJ = new Object();
    private static final int SM_START = -1;
    private static final int SM_TRANSITION = -2;

    private final String mName;
    private final SmHandler mHandler;
    private final ArrayList<State> mStates = new ArrayList<>();
    private State mInitialState;
    private volatile State mCurrentState;
    private volatile State mDestState;
    private boolean mProcessing;

    /**
     * Runs on a new thread named name.
     */
    protected StateMachine(String name) {
        this(name, startThread(name));
    }

    protected StateMachine(String name, Handler handler) {
        this(name, handler.getLooper());
    }

    protected StateMachine(String name, Looper looper) {
        mName = name;
        mHandler = new SmHandler(looper);
    }

    private static Looper startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread.getLooper();
    }

    public final void addState(State state) {
        synchronized (mStates) {
            if (!mStates.contains(state)) {
                mStates.add(state);
            }
        }
    }

    public final void setInitialState(State initialState) {
        mInitialState = initialState;
    }

    /**
     * Enters the initial state on the machine's thread.
     */
    public void start() {
        mHandler.sendMessage(mHandler.obtainMessage(SM_START, SM_OBJ));
    }

    public final IState getCurrentState() {
        return mCurrentState;
    }

    public final void transitionTo(IState destState) {
        synchronized (mStates) {
            mDestState = (State) destState;
        }
        if (Looper.myLooper() != mHandler.getLooper() || !mProcessing) {
            mHandler.sendMessage(mHandler.obtainMessage(SM_TRANSITION, SM_OBJ));
        }
    }

    private Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    public final void sendMessage(int what) {
        mHandler.sendMessage(obtainMessage(what));
    }

    public final void sendMessageDelayed(int what, long delayMillis) {
        mHandler.sendMessageDelayed(obtainMessage(what), delayMillis);
    }

    /**
     * Called on the machine's thread after a state was entered, the initial one included.
     */
    protected void onStateChanged(IState state) {
    }

    private void unhandledMessage(Message msg) {
        Log.d(TAG, mName + ": " + (mCurrentState == null ? null : mCurrentState.getName())
                + " did not handle what=" + msg.what);
    }

    private void enter(State state) {
        synchronized (mStates) {
            if (!mStates.contains(state)) {
                throw new IllegalStateException(mName + ": state not added: " + state.getName());
            }
        }
        mCurrentState = state;
        state.enter();
        onStateChanged(state);
    }

    private State takeDestState() {
        synchronized (mStates) {
            State dest = mDestState;
            mDestState = null;
            return dest;
        }
    }

    private void performTransitions() {
        State dest;
        while ((dest = takeDestState()) != null) {
            if (mCurrentState != null) {
                mCurrentState.exit();
            }
            enter(dest);
        }
    }

    private class SmHandler extends Handler {
        SmHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == SM_OBJ && msg.what == SM_START) {
                if (mInitialState == null) {
                    throw new IllegalStateException(mName + ": no initial state");
                }
                mProcessing = true;
                enter(mInitialState);
            } else if (msg.obj != SM_OBJ || msg.what != SM_TRANSITION) {
                State state = mCurrentState;
                mProcessing = true;
                if (state == null || !state.processMessage(msg)) {
                    unhandledMessage(msg);
                }
            }
            mProcessing = false;
            performTransitions();
        }
    }
}
