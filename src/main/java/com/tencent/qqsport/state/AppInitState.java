/*
 * Waits for a login result and, on an online or offline login, sets up account-dependent services
 * and hands over to LoginState. When entered in the background with network and a usable saved
 * account, it schedules a silent login through LoginManager. The listener callbacks from that
 * login come back as MSG_LOGIN_SUCCESS or MSG_LOGIN_FAILED messages, which are handled here. The
 * listener is added only when that login starts and is removed on exit.
 */
package com.tencent.qqsport.state;

import android.os.Message;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.reddot.RedDotManager;
import com.tencent.qqsport.setting.ConfigHelper;
import com.tencent.qqsport.step.LocationTask;
import com.tencent.qqsport.util.NetworkUtils;

/**
 * App初始化状态, 处理如下:
 * 1. 如果有可用账号信息则切换到LoginState状态
 */
public class AppInitState extends BaseState implements LoginManager.LoginListener {
    private static final String TAG = "AppInitState";

    public AppInitState(QQSportStateMachine machine) {
        super(machine);
    }

    /**
     * Skips BaseState.enter, so there is no debug entry log. The silent login is scheduled only in
     * the background, with network available, a last login account in LoginManager, and a stored
     * account that is not logged out.
     */
    @Override
    public void enter() {
        if (!QQSportApplication.getInstance().isAppForground()) {
            Account account = AccountManager.getInstance().getAccount();
            if (NetworkUtils.isNetworkAvailable(QQSportApplication.getInstance()) && LoginManager.INSTANCE.hasLastLoginAccount()
                    && account != null && !account.isLogout()) {
                SLog.i(TAG, "[enter] send background silence login msg");
                // The app may come to the foreground during the 300 delay, so
                // backgroundSilenceLogin checks the foreground flag again.
                mMachine.sendMessageDelayed(FSMEvents.MSG_BACKGROUND_SILENCE_LOGIN, 300);
            }
        }
    }

    @Override
    public void exit() {
        // Stops later login results from reaching the machine through this state; it is called
        // even if no listener was added.
        LoginManager.INSTANCE.removeLoginListener(this);
    }

    @Override
    public boolean processMessage(Message msg) {
        boolean ret = HANDLED;
        switch (msg.what) {
            // Online and offline login share one path: setup, transition, then MSG_LOAD_DATA,
            // which LoginState handles to start preloading.
            case FSMEvents.MSG_LOGIN_SUCCESS:
                SLog.d(TAG, "[processMessage] MSG_LOGIN_SUCCESS");
                initWithAccount();
                mMachine.transitionTo(mMachine.mLoginState);
                mMachine.sendMessage(FSMEvents.MSG_LOAD_DATA);
                break;
            case FSMEvents.MSG_OFFLINE_LOGIN:
                SLog.d(TAG, "[processMessage] MSG_OFFLINE_LOGIN");
                initWithAccount();
                mMachine.transitionTo(mMachine.mLoginState);
                mMachine.sendMessage(FSMEvents.MSG_LOAD_DATA);
                break;
            // Returns HANDLED with no transition, so the machine stays in this state.
            case FSMEvents.MSG_LOGIN_FAILED:
                SLog.d(TAG, "[processMessage] MSG_LOGIN_FAILED");
                break;
            case FSMEvents.MSG_BACKGROUND_SILENCE_LOGIN:
                backgroundSilenceLogin();
                break;
            default:
                ret = NOT_HANDLED;
                break;
        }
        return ret;
    }

    private void backgroundSilenceLogin() {
        SLog.d(TAG, "[backgroundSilenceLogin]");
        if (!QQSportApplication.getInstance().isAppForground()) {
            // Added before autoLogin so its result reaches onLoginSuccess or onLoginFailed, which
            // forward it to the machine.
            LoginManager.INSTANCE.addLoginListener(this);
            LoginManager.INSTANCE.autoLogin(TAG);
        }
    }

    private void initWithAccount() {
        SLog.d(TAG, "[initWithAccount]");
        final long s = System.currentTimeMillis();
        Account account = AccountManager.getInstance().getAccount();
        // With no account the user is logged out, yet the caller still transitions to LoginState
        // afterwards.
        if (account == null) {
            LoginManager.INSTANCE.logout();
        } else {
            String uidStr = account.getUidStr();
            QQSportApplication appContext = QQSportApplication.getInstance();

            // 上报用户信息到bugly
            CrashReport.setUserId(appContext, uidStr);
            UserAction.setUserID(uidStr);

            // 开始定位
            LocationTask.startLocation(appContext);

            // 加载设置项
            ConfigHelper.load();

            // 注册信鸽
            XGPushConfig.enableDebug(appContext, false);
            // The callback only logs, so a push registration failure does not change the state
            // flow.
            XGPushManager.registerPush(appContext, uidStr, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int i) {
                    SLog.d(TAG, "[registerPush] onSuccess, token=", data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    SLog.d(TAG, "[registerPush] onFail, errCode=", errCode, ", errorMsg=", msg);
                }
            });

            // 预加载红点信息
            RedDotManager.getInstance().loadMessage();
            SLog.d(TAG, "[initWithAccount] duration=", System.currentTimeMillis() - s, "ms");
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void onLoginSuccess(Account account) {
        // loginSuccess also clears the machine's offline flag before sending its message.
        mMachine.loginSuccess();
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        mMachine.loginFailed();
    }

    @Override
    public void onLogout() {

    }
}
