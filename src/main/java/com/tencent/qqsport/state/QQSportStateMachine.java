/*
 * Application state machine moving through UninitState, AppInitState, LoginState and
 * DataReadyState, driven by messages its public methods send. make() builds and starts it in
 * UninitState; init() then sends MSG_APP_INIT. Login results, offline login and logout are posted
 * the same way, and the current state handles each. Every state change is mapped to a StateConsts
 * id and passed to registered listeners.
 */
package com.tencent.qqsport.state;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;

/**
 * QQ体育状态机
 */
public class QQSportStateMachine extends StateMachine {
    private static final String TAG = "QQSportStateMachine";

    private ArrayList<StateChangeListener> mStateChangeListeners = new ArrayList<>();

    protected UninitState mUninitState;
    protected AppInitState mAppInitState;
    protected LoginState mLoginState;
    protected DataReadyState mDataReadyState;
    /**
     * Volatile so a read through isOfflineMode on any thread sees the latest value set by
     * loginSuccess or offlineLogin.
     */
    private volatile boolean mIsOfflineMode;

    /**
     * Only this constructor creates and registers the four states and sets the initial state; the
     * Handler and Looper constructors leave the state fields null.
     */
    protected QQSportStateMachine(String name) {
        super(name);
        mUninitState = new UninitState(this);
        mAppInitState = new AppInitState(this);
        mLoginState = new LoginState(this);
        mDataReadyState = new DataReadyState(this);

        addState(mUninitState);
        addState(mAppInitState);
        addState(mLoginState);
        addState(mDataReadyState);

        setInitialState(mUninitState);
    }

    protected QQSportStateMachine(String name, Handler handler) {
        super(name, handler);
    }

    protected QQSportStateMachine(String name, Looper looper) {
        super(name, looper);
    }

    /**
     * 启动状态机
     */
    public static synchronized QQSportStateMachine make() {
        // start() is called only after the constructor has added the states and set the initial
        // state.
        QQSportStateMachine qqSportStateMachine = new QQSportStateMachine(TAG);
        qqSportStateMachine.start();
        return qqSportStateMachine;
    }

    public void init() {
        sendMessage(FSMEvents.MSG_APP_INIT);
    }

    /**
     * 登录成功消息
     */
    public void loginSuccess() {
        SLog.d(TAG, "[loginSuccess]");
        mIsOfflineMode = false;
        sendMessage(FSMEvents.MSG_LOGIN_SUCCESS);
    }

    /**
     * 登录失败消息
     */
    public void loginFailed() {
        SLog.d(TAG, "[loginFailed]");
        sendMessage(FSMEvents.MSG_LOGIN_FAILED);
    }

    public boolean isOfflineMode() {
        return mIsOfflineMode;
    }

    public void offlineLogin() {
        SLog.d(TAG, "[offlineLogin]");
        // Set before sending, so the flag is already true when MSG_OFFLINE_LOGIN is processed.
        mIsOfflineMode = true;
        sendMessage(FSMEvents.MSG_OFFLINE_LOGIN);
    }

    public void logout() {
        SLog.d(TAG, "[logout]");
        sendMessage(FSMEvents.MSG_LOGOUT);
    }

    /**
     * Null is ignored and duplicates are skipped; the list's own monitor guards it here, in remove
     * and during notification.
     */
    public void addStateChangeListener(StateChangeListener stateChangeListener) {
        if(stateChangeListener != null) {
            synchronized (mStateChangeListeners) {
                if(!mStateChangeListeners.contains(stateChangeListener)) {
                    mStateChangeListeners.add(stateChangeListener);
                }
            }
        }
    }

    public void removeStateChangeListener(StateChangeListener stateChangeListener) {
        if(stateChangeListener != null) {
            synchronized (mStateChangeListeners) {
                mStateChangeListeners.remove(stateChangeListener);
            }
        }
    }

    @Override
    protected void onStateChanged(IState state) {
        super.onStateChanged(state);
        int stateId = getStateId(state);
        SLog.d(TAG, "[onStateChanged] newState=", state, ", stateId=", stateId);
        // Listeners are called in registration order while the list's lock is held.
        synchronized (mStateChangeListeners) {
            for(StateChangeListener listener : mStateChangeListeners) {
                listener.onStateChange(stateId);
            }
        }
    }

    /**
     * Compares by identity against the four state fields; any other state maps to STATE_UNKNOWN,
     * which is -1.
     */
    private int getStateId(IState state) {
        int ret = StateConsts.STATE_UNKNOWN;
        if(state == mUninitState) {
            ret = StateConsts.STATE_UNINIT;
        } else if(state == mAppInitState) {
            ret = StateConsts.STATE_APP_INIT;
        } else if(state == mLoginState) {
            ret = StateConsts.STATE_LOGIN;
        } else if(state == mDataReadyState) {
            ret = StateConsts.STATE_DATA_READY;
        }
        return ret;
    }

    public boolean isAppInit() {
        return getCurrentState() == mAppInitState;
    }

    public boolean isDataReady() {
        return getCurrentState() == mDataReadyState;
    }

    public interface StateChangeListener {
        void onStateChange(int stateId);
    }

}
