/*
 * Gates app start-up: on resume it makes sure the required permissions are held, either directly
 * or through PermissionsActivity, then waits on the shared application state machine and the login
 * manager before opening the main or login screen. initWithState is the single entry into that
 * flow, and mInitStarted makes it run at most once per instance. Once the state machine reports
 * app init, checkLogin either leaves at once or starts auto-login with a 10-second handler
 * timeout. Login success hands control back to the state machine, whose data-ready callback opens
 * the main screen, and onDestroy removes the listeners and any pending timeout.
 */
package com.tencent.qqsport.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.state.QQSportStateMachine;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.util.IntentUtil;
import com.tencent.qqsport.util.PermissionsChecker;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.widget.CustomDialog;

public class SplashActivity extends BaseActivity implements Handler.Callback, LoginManager.LoginListener, QQSportStateMachine.StateChangeListener {
    private static final String TAG = "SplashActivity";
    /**
     * Message code for the auto-login timeout; checkLogin posts it and handleMessage turns it into
     * a login failure.
     */
    private static final int WHAT_LOGIN_TIME_OUT = 1;
    /**
     * Request code passed to PermissionsActivity; onActivityResult reacts only to results that
     * carry it.
     */
    private static final int REQUEST_CODE_PERMISSION = 0;
    private QQSportStateMachine mStateMachine;
    private long mShowTime;
    private Handler handler;
    /**
     * Set on the first initWithState call, so later resumes, the dialog button and the permission
     * result cannot register listeners or open screens a second time.
     */
    private boolean mInitStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        handler = new Handler(this);
        // When the user is already logged in and an existing task is only being brought forward,
        // the splash closes without a layout and leaves mStateMachine null, which is why onDestroy
        // checks it.
        if (LoginManager.INSTANCE.isLogin() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            SLog.w(TAG, "[onCreate] FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        }
        long enterTime = System.currentTimeMillis();
        SLog.d(TAG, "[onCreate]");
        setContentView(R.layout.activity_splash);
        mStateMachine = QQSportApplication.getInstance().getStateMachine();
        SLog.d(TAG, "[onCreate] duration=", System.currentTimeMillis() - enterTime, "ms");
    }

    protected boolean shouldCheckLoginStatus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the visible period; onPause logs the time elapsed since then as the show
        // duration.
        mShowTime = System.currentTimeMillis();
        SLog.d(TAG, "[onResume] sdk int=", Build.VERSION.SDK_INT, ", permission granted="
                , PermissionsChecker.permissionsGranted(SplashActivity.this, AppConstants.NECESSARY_PERMISSIONS)
                , ", isSplashShown=", QQSportApplication.getInstance().isSplashShown());
        // 简单权限处理
        if (SharedPreferenceUtil.getSP().getString("FIRST_SETTING_USE", "false").equals("false")) {
            // The button checks permissions again at click time, so a grant made while the dialog
            // was up goes straight to initWithState.
            CustomDialog dialog = DialogUtil.createAuthrityDialog(SplashActivity.this, "权限申请", "企鹅同行需要以下权限，以使软件正常运行", R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!PermissionsChecker.permissionsGranted(SplashActivity.this, AppConstants.NECESSARY_PERMISSIONS)) {
                            SLog.d(TAG, "[onResume] no permission");
                            startPermissionsActivity();
                        } else {
                            SLog.d(TAG, "[onResume] initWithState");
                            initWithState();
                        }
                    } else {
                        SLog.d(TAG, "[onResume] initWithState");
                        initWithState();
                    }
                }
            }, 0);
            dialog.setSingleButton();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionsChecker.permissionsGranted(SplashActivity.this, AppConstants.NECESSARY_PERMISSIONS)) {
                    dialog.show();
                } else {
                    startPermissionsActivity();
                }
            } else {
                startPermissionsActivity();
            }
            // Stored right after the first-run prompt is set up, so every later resume takes one
            // of the two branches below; commit writes synchronously.
            SharedPreferenceUtil.getSP().edit().putString("FIRST_SETTING_USE", "true").commit();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionsChecker.permissionsGranted(SplashActivity.this, AppConstants.NECESSARY_PERMISSIONS)) {
            SLog.d(TAG, "[onResume] no permission");
            startPermissionsActivity();
        } else {
            SLog.d(TAG, "[onResume] initWithState");
            initWithState();
        }
        QQSportApplication.getInstance().setSplashShown(true);
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE_PERMISSION, AppConstants.NECESSARY_PERMISSIONS);
    }

    private void initWithState() {
        if (mInitStarted) {
            return;
        }
        mInitStarted = true;
        if (mStateMachine.isDataReady()) {
            SLog.d(TAG, "[initWithState] data ready, open main activity");
            IntentUtil.openMainActivity(this);
            finish();
        } else {
            SLog.d(TAG, "[initWithState] data not ready, waiting status change");
            // The listener is registered before isAppInit is read, so a state change that arrives
            // just afterwards still reaches onStateChange; if init has already happened,
            // checkLogin runs now.
            mStateMachine.addStateChangeListener(this);
            if (mStateMachine.isAppInit()) {
                checkLogin();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SLog.d(TAG, "[onPause] show duration=", System.currentTimeMillis() - mShowTime, "ms");
    }

    private void checkLogin() {
        // Registered before the branches so the result of autoLogin reaches onLoginSuccess or
        // onLoginFailed; onDestroy removes it.
        LoginManager.INSTANCE.addLoginListener(this);
        if (LoginManager.INSTANCE.isLogin()) {
            SLog.d(TAG, "[checkLogin] already login, go to main activity");
            IntentUtil.openMainActivity(this);
            finish();
        } else if (LoginManager.INSTANCE.hasLastLoginAccount()) {
            SLog.d(TAG, "[checkLogin] has last login account, auto login");
            // Clearing first keeps only one timeout pending, so a repeated call restarts the 10000
            // ms window instead of adding a second one.
            handler.removeMessages(WHAT_LOGIN_TIME_OUT);
            handler.sendEmptyMessageDelayed(WHAT_LOGIN_TIME_OUT, 10000);
            LoginManager.INSTANCE.autoLogin(TAG);
        } else {
            SLog.d(TAG, "[checkLogin] no last login account, open login activity");
            IntentUtil.openLoginActivity(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending timeout stops handleMessage from calling onLoginFailed, and so
        // opening the login screen, after this activity is gone.
        handler.removeMessages(WHAT_LOGIN_TIME_OUT);
        if (mStateMachine != null) {
            mStateMachine.removeStateChangeListener(this);
        }
        LoginManager.INSTANCE.removeLoginListener(this);
    }

    @Override
    public void onStateChange(int state) {
        // Only the codes logged as app init (2) and data ready (4) act here; any other state is
        // ignored.
        switch (state) {
            case 2:
                SLog.d(TAG, "[onStateChange] STATE_APP_INIT");
                checkLogin();
                break;
            case 4:
                SLog.d(TAG, "[onStateChange] STATE_DATA_READY");
                IntentUtil.openMainActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess(Account account) {
        SLog.d(TAG, "[onLoginSuccess]");
        handler.removeMessages(WHAT_LOGIN_TIME_OUT);
        // The screen stays open; it closes once the state machine reports data ready through
        // onStateChange.
        mStateMachine.loginSuccess();
    }

    @Override
    public void onLoginFailed(int errCode, String errMsg) {
        SLog.d(TAG, "[onLoginFailed]");
        // Also reached from the timeout with code -1, so an auto-login that takes longer than 10
        // seconds is handled like a failed one.
        mStateMachine.loginFailed();
        IntentUtil.openLoginActivity(this);
        finish();
    }

    @Override
    public void onLogout() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // A result code of 1 counts as refusal: the toast uses the application context because
            // this activity finishes right away. Any other result goes on with initialization.
            if (resultCode == 1) {
                SLog.d(TAG, "[onActivityResult] permission grant failed");
                Toast.makeText(QQSportApplication.getInstance(), "未获取到权限，应用启动失败", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                SLog.d(TAG, "[onActivityResult] permission granted");
                initWithState();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_LOGIN_TIME_OUT:
                onLoginFailed(-1, "login time out");
                break;
            default:
                break;
        }
        // Returning false lets the plain Handler's own handleMessage run as well, and that method
        // does nothing.
        return false;
    }
}
