/*
 * Drives the login screen, which has two layouts. A fresh one shows QQ and WeChat buttons and an
 * agreement checkbox. A welcome-back one, for an account that was logged out, shows its avatar and
 * nickname, the QQ button only, and a switch-account option. WeChat login goes straight to
 * LoginManager. QQ login goes through the Tencent SDK, whose result comes back via
 * onActivityResult and the IUiListener callbacks and is then passed to LoginManager. LoginManager
 * reports to onLoginSuccess or onLoginFailed, and success is forwarded to the app-wide state
 * machine. When the state machine reports state 4, this screen opens SimpleMainActivity and
 * finishes.
 */
package com.tencent.qqsport.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.wns.ErrorCode;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.state.QQSportStateMachine;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.webview.WebViewActivity;
import com.tencent.qqsport.widget.CircleBitmapTransform;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginManager.LoginListener, QQSportStateMachine.StateChangeListener,
        IUiListener {
    private static final String TAG = "LoginActivity";

    /**
     * Static, so it is created on the first onCreate and reused by every later instance of this
     * activity.
     */
    public static Tencent mTencent;

    /**
     * Waiting dialog shown when a login starts. It is dismissed on success, failure, SDK error,
     * cancel, or state 4.
     */
    private Dialog mLoginDialog;

    private ImageView mHeadView;
    private TextView mNicknameView;
    private View mQQLoginBtn;
    private View mWechatLoginBtn;
    private TextView mSwitchAccountView;
    private CheckBox checkBox;
    private TextView ruleTv1;
    private TextView ruleTv2;
    private TextView ruleTv3;
    private QQSportStateMachine mStateMachine;
    /**
     * Logged-out account shown in welcome-back mode. onLoginSuccess compares the new login against
     * it to detect a different user. It is cleared on switch-account, on failure, and once a
     * success is handled without a prompt.
     */
    private Account mLastLogoutAccount;
    /**
     * Avatar edge length in pixels, computed in onCreate from 80dp.
     */
    private int faceSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long start = System.currentTimeMillis();
        SLog.d(TAG, "[onCreate]");
        setContentView(R.layout.activity_login);

        mLoginDialog = DialogUtil.createWaitingDialog(this, getString(R.string.login_tip), false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 80dp to pixels, rounding to the nearest value. At density 1.5 this gives 120 +
        // 0.5 = 120.5, truncated to 120. At density 1.33 it gives 106.4 + 0.5, truncated to 106.
        faceSize = (int) (80 * dm.density + 0.5f);

        // Must run before either layout branch below, because both dereference the view fields it
        // fills.
        initView();

        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }

        // These registrations are paired with the removals in onDestroy.
        mStateMachine = QQSportApplication.getInstance().getStateMachine();
        mStateMachine.addStateChangeListener(this);
        LoginManager.INSTANCE.addLoginListener(this);

        // There are three cases. No account shows the fresh layout. An account marked as logged
        // out shows the welcome-back layout. An account that is not marked logged out is logged
        // out first, then the fresh layout is shown.
        Account account = AccountManager.getInstance().getAccount();
        if (null == account) {
            showCommonLoginUi();
        } else {
            if (account.isLogout()) {
                SLog.d(TAG, "[onCreate] logout before, show welcome info");
                mSwitchAccountView.setVisibility(View.VISIBLE);
                mHeadView.setVisibility(View.VISIBLE);
                mNicknameView.setVisibility(View.VISIBLE);
                findViewById(R.id.txt_nickname_welcome).setVisibility(View.VISIBLE);

                mQQLoginBtn.setVisibility(View.VISIBLE);
                // Welcome-back mode offers QQ login only.
                mWechatLoginBtn.setVisibility(View.GONE);

                // An empty avatar URL skips loading, so the layout's own image stays.
                if (!TextUtils.isEmpty(account.account_headUrl)) {
                    // Crops to a circle and sizes the image to a faceSize square, with
                    // face_default used both while loading and on failure.
                    RequestOptions glideRequest = RequestOptions.bitmapTransform(new CircleBitmapTransform());
                    glideRequest.placeholder(R.drawable.face_default).error(R.drawable.face_default)
                            .override(faceSize, faceSize);
                    Glide.with(this).load(account.account_headUrl)
                            .apply(glideRequest).into(mHeadView);
                }
                mNicknameView.setText(String.format("%s", account.account_nick));
                // Remembered so that onLoginSuccess can detect a login by a different user.
                mLastLogoutAccount = account;
                ruleTv1.setText("登录即同意");
            } else {
                SLog.d(TAG, "[onCreate] has account info but not logout, reset");
                AccountManager.getInstance().logoutAccount();
                showCommonLoginUi();
            }
        }

        SLog.d(TAG, "[onCreate] duration=",  System.currentTimeMillis() - start);
    }

    /**
     * Binds the view fields and routes every clickable view here to onClick, which dispatches by
     * view id.
     */
    private void initView() {
        mHeadView = (ImageView) findViewById(R.id.img_head);
        mNicknameView = (TextView) findViewById(R.id.txt_nickname);
        mQQLoginBtn = findViewById(R.id.btn_qq_login);
        mWechatLoginBtn = findViewById(R.id.btn_wechat_login);
        mSwitchAccountView = (TextView) findViewById(R.id.btn_switch_account);

        checkBox = (CheckBox) findViewById(R.id.ruleCheckBox);
        ruleTv1 = (TextView) findViewById(R.id.ruleTv1);
        ruleTv2 = (TextView) findViewById(R.id.ruleTv2);
        ruleTv3 = (TextView) findViewById(R.id.ruleTv3);
        ruleTv2.setOnClickListener(this);
        ruleTv3.setOnClickListener(this);

        mQQLoginBtn.setOnClickListener(this);
        mWechatLoginBtn.setOnClickListener(this);
        mSwitchAccountView.setOnClickListener(this);
    }

    /**
     * Avatar and nickname are made INVISIBLE, so they keep their layout space. The switch-account
     * button is made GONE.
     */
    private void showCommonLoginUi() {
        checkBox.setVisibility(View.VISIBLE);
        ruleTv1.setText("我已阅读并同意");
        mSwitchAccountView.setVisibility(View.GONE);
        mHeadView.setVisibility(View.INVISIBLE);
        mNicknameView.setVisibility(View.INVISIBLE);
        findViewById(R.id.txt_nickname_welcome).setVisibility(View.INVISIBLE);

        mQQLoginBtn.setVisibility(View.VISIBLE);
        mWechatLoginBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wechat_login:
                // The agreement check applies only when AccountManager holds no account, so the
                // welcome-back screen skips it.
                if (AccountManager.getInstance().getAccount() == null && !checkBox.isChecked()) {
                    Toast.makeText(QQSportApplication.getInstance(), "请先阅读并同意用户协议与隐私协议", Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog stays up until LoginManager calls back with success or failure.
                mLoginDialog.show();
                LoginManager.INSTANCE.loginByWx();
                break;

            case R.id.btn_qq_login:
                if (AccountManager.getInstance().getAccount() == null && !checkBox.isChecked()) {
                    Toast.makeText(QQSportApplication.getInstance(), "请先阅读并同意用户协议与隐私协议", Toast.LENGTH_LONG).show();
                    return;
                }
                mLoginDialog.show();
                // The result of this path returns through onActivityResult and then onComplete,
                // onError or onCancel.
                qqConnectLogin();
                break;

            case R.id.btn_switch_account:
                // Clearing the remembered account first means the next successful login is not
                // compared against it.
                mLastLogoutAccount = null;
                showCommonLoginUi();
                AccountManager.getInstance().logoutAccount();
                break;

            case R.id.ruleTv2:
                // Opens the agreement page in WebViewActivity with a title bar and a loading
                // indicator, using the same extras as the privacy case below.
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("window_no_title", false);
                intent.putExtra("url", "https://imgcache.qq.com/channel/walk/protocol.html?titleBarShow=1");
                intent.putExtra("webview_show_loading", true);
                startActivity(intent);
                break;

            case R.id.ruleTv3:
                Intent intent1 = new Intent(LoginActivity.this, WebViewActivity.class);
                intent1.putExtra("window_no_title", false);
                intent1.putExtra("url", "https://privacy.qq.com/yszc-m.htm?titleBarShow=1");
                intent1.putExtra("webview_show_loading", true);
                startActivity(intent1);
                break;
        }
    }

    /**
     * A login is checked against the remembered account only when both are QQ or both are WeChat.
     * QQ accounts are compared by uid and WeChat accounts by openId. A different user gets a
     * confirmation dialog: one button proceeds with loginSuccess and the other calls
     * LoginManager.logout. A matching user, or no remembered account, proceeds directly.
     */
    @Override
    public void onLoginSuccess(Account account) {
        mLoginDialog.dismiss();
        if (mLastLogoutAccount != null) {
            if (mLastLogoutAccount.getLoginType() == LoginManager.LoginType.QQ
                    && account.loginType == LoginManager.LoginType.QQ) {
                if (mLastLogoutAccount.getUid() != account.getUid()) {
                    DialogUtil.createCustomDialog(this, "", getResources()
                            .getString(R.string.login_different_user_tip), R.string.login_cancel,
                            R.string.login_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mStateMachine.loginSuccess();
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoginManager.INSTANCE.logout();
                                }
                            }).show();
                    // Returning here leaves mLastLogoutAccount set while the dialog waits for the
                    // user.
                    return;
                } else {
                    mStateMachine.loginSuccess();
                }
            } else if (mLastLogoutAccount.getLoginType() == LoginManager.LoginType.WECHAT
                    && account.loginType == LoginManager.LoginType.WECHAT) {
                if (!account.openId.equals(mLastLogoutAccount.openId)) {
                    DialogUtil.createCustomDialog(this, "", getResources()
                            .getString(R.string.login_different_user_tip), R.string.login_cancel,
                            R.string.login_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mStateMachine.loginSuccess();
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoginManager.INSTANCE.logout();
                                }
                            }).show();
                    return;
                } else {
                    mStateMachine.loginSuccess();
                }
            } else {
                SLog.e(TAG, "error logic happen");
                mStateMachine.loginSuccess();
            }
        } else {
            mStateMachine.loginSuccess();
        }
        // Only reached on paths that did not show the dialog.
        mLastLogoutAccount = null;

    }

    @Override
    public void onLogout() {

    }

    /**
     * Maps known error codes to messages. A WeChat cancel reuses onCancel, which dismisses the
     * dialog again and shows the cancel toast. Any other code is shown as a number.
     */
    @Override
    public void onLoginFailed(int code, String msg) {
        mLoginDialog.dismiss();
        mLastLogoutAccount = null;
        if (code == ErrorCode.ERR_CODE_NOT_INSTALL_WECHAT) {
            Toast.makeText(this, "登录失败，微信未安装", Toast.LENGTH_SHORT).show();
        } else if (code == ErrorCode.ERR_CODE_WECHAT_CANCEL) {
            onCancel();
        } else if (code == ErrorCode.ERR_CODE_WECHAT_EXPIRE) {
            Toast.makeText(this, "登录态已过期", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "登录失败，错误码：" + code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only state 4 is acted on: it opens SimpleMainActivity and finishes this screen. All other
     * states are ignored.
     */
    @Override
    public void onStateChange(int state) {
        switch (state) {
            case 4:
                mLoginDialog.dismiss();

                startActivity(new Intent(this, SimpleMainActivity.class));

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * For request codes 1201 and 1202, RESULT_OK passes the returned intent to
     * LoginManager.loginByQQ, and any other result counts as a cancel. Codes 11101 and 10102 go to
     * the Tencent SDK, which reports through this activity's IUiListener methods. super runs for
     * every code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.d("LoginActivity", "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        switch (requestCode) {
            case 1201:
            case 1202:
                if (RESULT_OK == resultCode) {
                    LoginManager.INSTANCE.loginByQQ(data);
                } else {
                    onCancel();
                }
                break;
            case 11101:
            case 10102:
                Tencent.onActivityResultData(requestCode, resultCode, data, this);
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginManager.INSTANCE.removeLoginListener(this);
        mStateMachine.removeStateChangeListener(this);
    }

    //******************************
    //QQ connect login
    //******************************
    private static boolean isServerSideLogin = false;

    /**
     * Hands the SDK response to LoginManager. The waiting dialog stays up until LoginManager
     * reports the outcome.
     */
    @Override
    public void onComplete(Object response) {
        LoginManager.INSTANCE.loginByQQConect(response);
        SLog.d(TAG, "loginListener onComplete");
    }

    /**
     * Dismisses the dialog and shows a toast. It leaves mLastLogoutAccount as it was.
     */
    @Override
    public void onError(UiError e) {
        SLog.d(TAG, "loginListener onError");
        mLoginDialog.dismiss();
        Toast.makeText(QQSportApplication.getInstance(), "登录出现问题", Toast.LENGTH_SHORT).show();
    }

    /**
     * Also called from onActivityResult and onLoginFailed, not only by the SDK.
     */
    @Override
    public void onCancel() {
        SLog.d(TAG, "loginListener onCancel");
        mLoginDialog.dismiss();
        Toast.makeText(QQSportApplication.getInstance(), "登录已取消", Toast.LENGTH_SHORT).show();
    }

    /**
     * With no valid SDK session, a login with scope "all" is started and reports back to this
     * listener. With a valid session and isServerSideLogin set, the session is logged out and a
     * fresh login is started.
     */
    private void qqConnectLogin() {
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", this);
            isServerSideLogin = false;
        } else {
            if (isServerSideLogin) {
                mTencent.logout(this);
                mTencent.login(this, "all", this);
                isServerSideLogin = false;
                Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
            } else {
                mTencent.logout(this);
            }
        }
    }
}
