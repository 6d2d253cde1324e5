/*
 * Signs a user in through the WNS client by one of three paths: QQ fast login from an activity
 * result intent, QQ Connect openid/token (fresh JSON or a stored AccountInfo), or a WeChat auth
 * code. Each path ends in a WNS login, builds mAccount and stores mWnsAccount and mTicket. It then
 * runs requestProfile, queryBind and loginTimMessage in that order, and only the TIM login
 * callback reports success. Any failed step goes to onLoginFailed, which resets isLogining, clears
 * the account fields and notifies listeners on the main thread. The public getters read the
 * account published to AccountManager, not the fields here.
 */
package com.tencent.qqsport.login;

import Odin.GetBindRsp;

import Sport.CloudMsgGenSigResp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.activity.LoginActivity;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.component.wns.ErrorCode;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.data.UserInfo;
import com.tencent.qqsport.network.wrap.GenSigWrap;
import com.tencent.qqsport.network.wrap.GetUserInfo;
import com.tencent.qqsport.network.wrap.QueryMobileWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.setting.CenterUserHelper;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.wxapi.WXAuthCallback;
import com.tencent.qqsport.wxapi.WeiXinManager;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Enum with a single constant used as a singleton; the private constructor runs once, on first
 * access to INSTANCE, and takes the shared WnsClient from WnsAgent.
 */
public enum LoginManager {
    INSTANCE;

    private static final String TAG = "LoginManager";

    /**
     * These values are written into AccountInfo.setLoginType and Account.loginType, and autoLogin
     * and getAppId branch on them.
     */
    public interface LoginType {
        public static final int QQ = 1;
        public static final int WECHAT = 2;
    }

    /**
     * All three callbacks are delivered through mUiHandler, so they run on the main looper while
     * the list lock is held.
     */
    public interface LoginListener {
        void onLoginSuccess(Account account);

        void onLoginFailed(int resultCode, String errMsg);

        void onLogout();
    }

    /**
     * Built anew by each login path once WNS auth succeeds. It is cleared on failure and on
     * logout, and requestProfile refuses to continue while it is null.
     */
    private Account mAccount;
    private WnsClient mWnsClient;
    /**
     * A non-null value is what isLogin reports. It is set right after WNS login succeeds, so
     * isLogin can be true while the profile, bind and TIM steps are still pending; a later failure
     * sets it back to null.
     */
    private AccountInfo mWnsAccount;
    /**
     * Overwritten by every auth callback, including authOpenPlatform, and read by getWnsSkey.
     */
    private A2Ticket mTicket;

    /**
     * Payment fields taken from the QQ Connect JSON and saved under the midas.* preference keys,
     * so the AccountInfo branch of loginByQQConect can restore them during autoLogin.
     */
    private String payToken = "";
    private String pf = "";
    private String pfkey = "";

    /**
     * Every read and write, including the dispatch loops, synchronizes on this list itself.
     */
    private ArrayList<LoginListener> mLoginListeners = new ArrayList<>();
    /**
     * Bound to the main looper so listener callbacks reach the UI thread, whatever thread the WNS,
     * Rx or TIM callback arrived on.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by autoLogin and cleared only in onLoginEnd. It is volatile because completion is
     * reported from callback threads, not from the thread that set it.
     */
    private volatile boolean isLogining = false;

    private LoginManager() {
        mWnsClient = WnsAgent.INSTANCE.getWnsClient();
    }

    public boolean isLogin() {
        return mWnsAccount != null;
    }

    /**
     * The synchronized modifier plus the flag keep a second call from starting while one is in
     * progress. The flag stays true until some step ends in onLoginSuccess or onLoginFailed. The
     * stored login type selects the path: QQ goes to loginByQQConect with the stored AccountInfo,
     * and WeChat restarts the WeChat auth request.
     */
    public synchronized void autoLogin(String from) {
        SLog.d(TAG, "autoLogin from=" + from + ",isLogining=" + isLogining);
        if (isLogining) {
            return;
        }
        isLogining = true;
        AccountInfo lastAccount = AccountDB.lastLoginAccount();
        if (lastAccount == null) {
            // With no stored account, the call fails with -1 at once, which also clears isLogining
            // so a later autoLogin can run.
            onLoginFailed(-1, "lastLoginAccount is empty");
        } else {
            SLog.d(TAG, "autoLogin lastLoginAccount=", lastAccount.toString());
            String lastLoginAccount = lastAccount.getNameAccount();
            int lastLoginType = lastAccount.getLoginType();
            SLog.d(TAG, "autoLogin lastLoginType=", lastLoginType, ", nameAccount=", lastLoginAccount);
            if (lastLoginType == LoginType.QQ) {
                // A1 is required because the AccountInfo branch of loginByQQConect reads it back
                // as the access token.
                if (lastAccount.getA1() != null) {
                    loginByQQConect(lastAccount);
                } else {
                    onLoginFailed(16, null);
                }
            } else if (lastLoginType == LoginType.WECHAT) {
                loginByWx();
            } else {
                // Any other stored type fails with code 7 and does not try a login.
                onLoginFailed(7, null);
                SLog.e(TAG, "autoLogin wrong login type");
            }
        }
    }

    public synchronized boolean hasLastLoginAccount() {
        AccountInfo lastAccount = AccountDB.lastLoginAccount();
        return lastAccount != null;
    }

    /**
     * Does nothing but clear mAccount unless both a WNS account and a client exist. Otherwise it
     * removes the stored account info and local ticket for the name, then logs out of WNS, TIM,
     * AccountManager and the QQ SDK instance held by LoginActivity.
     */
    public void logout() {
        SLog.d(TAG, "logout...");
        if (mWnsAccount != null && mWnsClient != null) {
            String account = mWnsAccount.getNameAccount();
            AccountDB.clearAccountInfo(account);
            AccountDB.deleteLocalTicket(account);
            // Both fields are nulled before the asynchronous WNS logout, so isLogin returns false
            // at once.
            mWnsAccount = null;
            mTicket = null;
            mWnsClient.logout(account, true, new RemoteCallback.LogoutCallback() {
                @Override
                public void onLogoutFinished(RemoteData.LogoutArgs args, RemoteData.LogoutResult logoutResult) {
                    SLog.d(TAG, "onLogoutFinished resultCode=", logoutResult.getResultCode());
                }
            });
            TIMManager.getInstance().logout(timLogoutCallback);
            AccountManager.getInstance().logoutAccount(false);
            if (LoginActivity.mTencent != null) {
                LoginActivity.mTencent.logout(QQSportApplication.getInstance());
            }
            // onLogout is posted to the main thread, like the login callbacks.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mLoginListeners) {
                        for (LoginListener listener: mLoginListeners) {
                            listener.onLogout();
                        }
                    }
                }
            });

            QQSportApplication.getInstance().onLogout();
        }
        mAccount = null;
    }

    /**
     * Passes the QQ result intent to authFastLogin, and the outcome arrives in mAuthCallback. The
     * two near-maximum codes tell a null intent apart from a missing client. Unlike autoLogin,
     * this method does not set isLogining.
     */
    public void loginByQQ(Intent data) {
        SLog.d(TAG, "loginByQQ...");
        if (data == null) {
            onLoginFailed(2147483646, null);
            return;
        }
        if (mWnsClient != null) {
            mWnsClient.authFastLogin(data, mAuthCallback);
        } else {
            onLoginFailed(2147483645, null);
        }
    }

    /**
     * Accepts either a QQ Connect response JSONObject or a stored AccountInfo. Any other type
     * leaves openId and token empty, and the call fails with ERR_CODE_PARAMS_INVALID.
     */
    public void loginByQQConect(Object o) {
        SLog.d(TAG, "loginByQQConect...o=" + o);
        String openId = "";
        String token = "";
        long expires = 0;
        try {
            if (o instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) o;
                // getString and getLong throw JSONException when a key is absent, and the catch
                // below swallows it. Values read before the throw are kept. A missing openid or
                // access_token therefore ends in the empty-value failure, but a missing
                // expires_time proceeds with expires 0 and leaves the midas fields unchanged.
                openId = jsonObject.getString("openid");
                token = jsonObject.getString("access_token");
                expires = jsonObject.getLong("expires_time");
                payToken = jsonObject.optString("pay_token", "");
                pf = jsonObject.optString("pf", "");
                pfkey = jsonObject.optString("pfkey", "");

                // commit writes synchronously. These keys are what the AccountInfo branch below
                // reads back.
                SharedPreferences.Editor editor = SharedPreferenceUtil.getSP().edit();
                editor.putString("midas.paytoken", payToken);
                editor.putString("midas.pf", pf);
                editor.putString("midas.pfkey", pfkey);
                editor.commit();
            } else if (o instanceof AccountInfo) {
                AccountInfo accountInfo = (AccountInfo) o;
                openId = accountInfo.getOpenId();
                payToken = SharedPreferenceUtil.getSP().getString("midas.paytoken", "");
                pf = SharedPreferenceUtil.getSP().getString("midas.pf", "");
                pfkey = SharedPreferenceUtil.getSP().getString("midas.pfkey", "");

                if (accountInfo.getA1() != null) {
                    // A1 holds the token bytes saved by setA1(password.getBytes()) in the auth
                    // callback, decoded here with the same default charset.
                    token = new String(accountInfo.getA1());
                }
                // The login time in milliseconds becomes seconds, and a fixed offset in seconds is
                // added. For example, a loginTime of 5,000,000 gives 5,000 + 7,257,600 =
                // 7,262,600.
                expires = accountInfo.getLoginTime() / 1000 + 7257600;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
            onLoginFailed(ErrorCode.ERR_CODE_PARAMS_INVALID, "params invalid");
            return;
        } else {
            SLog.d(TAG, "loginByQQConect openId=", openId, ",expireTime=", expires);
        }

        // Exchanges the openid and token for a WNS AccountInfo and A2Ticket. The callback's
        // authArgs carry the same openid and token back as username and password.
        mWnsClient.oAuthPasswordQQ(openId, token, expires, new RemoteCallback.OAuthLocalCallback() {
            @Override
            public void onAuthFinished(RemoteData.AuthArgs authArgs, RemoteData.OAuthResult oAuthResult) {
                int authResultCode = oAuthResult.getResultCode();
                String errorMsg = oAuthResult.getErrorMessage();
                AccountInfo accountInfo = oAuthResult.getAccountInfo();
                // Stored before the checks, so after a failed auth mTicket holds whatever the
                // result returned, possibly null.
                mTicket = oAuthResult.getTicket();
                SLog.d(TAG, "loginByQQConect oAuthPassword resultCode="
                        + authResultCode + ",errMsg=" + oAuthResult.getErrorMessage()
                        + ",accountInfo=" + accountInfo
                        + ",mTicket=" + mTicket);
                // The checks run in order: a non-zero result code, then a missing account or
                // ticket, then an unregistered account. Each ends the flow through onLoginFailed.
                if (authResultCode != 0) {
                    onLoginFailed(authResultCode, errorMsg);
                    return;
                } else if (accountInfo == null || mTicket == null) {
                    onLoginFailed(ErrorCode.ERR_CODE_ACCOUNT_EMPTY, "accountInfo null");
                    return;
                } else if (!accountInfo.isRegister()) {
                    onLoginFailed(ErrorCode.ERR_CODE_ACCOUNT_BLACK, "accountInfo is black");
                    return;
                }

                String username = authArgs.getOpenId();
                String password = authArgs.getToken();
                //校准时间
                long serverTime = accountInfo.getLoginTime();
                long currentTime = System.currentTimeMillis();
                // diffTime is the local time minus the server time. For example, a local 10,500
                // and a server 10,000 give 500, meaning the local clock is 500 ms ahead.
                TimeUtil.diffTime = currentTime - serverTime;
                SLog.d(TAG, "serverTime=" + serverTime + ",currTime=" + currentTime + ",diffTime=" + TimeUtil.diffTime);

                accountInfo.setLoginType(LoginType.QQ);
                accountInfo.setOpenId(username);
                // Storing the openid and the token as A1 is what lets autoLogin rebuild this call
                // later from the saved AccountInfo alone.
                accountInfo.setA1(password.getBytes());
                // Both the account info and the ticket are stored under the openid, not the name
                // account used by the other paths.
                AccountDB.saveAccountInfo(username, accountInfo);
                // 缓存票据
                AccountDB.cacheA2Ticket(username, mTicket);
                mWnsAccount = accountInfo;

                mAccount = new Account();
                mAccount.openId = username;
                mAccount.accessToken = password;
                // The uid arrives as a string, and parseLong throws if it is not numeric.
                mAccount.uid = Long.parseLong(accountInfo.getUid());
                mAccount.skey = new String(mTicket.getSkey());
                mAccount.loginType = LoginType.QQ;
                mAccount.payToken = payToken;
                mAccount.pf = pf;
                mAccount.pfkey = pfkey;
                SLog.d(TAG, "loginByQQConect onAuthFinished mAccount=" + mAccount);

                // Completes the WNS login for the authenticated account. Only a zero result moves
                // on to requestProfile.
                mWnsClient.oAuthLogin(accountInfo.getNameAccount(), accountInfo.getUid(), false, true, 0, new RemoteCallback.LoginCallback() {
                    @Override
                    public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
                        int loginResultCode = loginResult.getResultCode();
                        String errorMsg = loginResult.getErrMsg();
                        SLog.d(TAG, "loginByQQConect oAuthLogin onLoginFinished loginResultCode=", loginResultCode, ", errorMsg=", errorMsg);
                        if (loginResultCode == 0) {
                            // 登录成功，拉取用户资料
                            requestProfile();
                        } else {
                            onLoginFailed(loginResultCode, "oAuthLogin fail");
                        }
                    }
                }, 3);
            }
        });
    }

    /**
     * Asks WeChat for an auth code with the snsapi_userinfo scope. The code goes to WNS
     * oAuthPassword, followed by the same checks, clock calibration, storage and oAuthLogin as the
     * QQ Connect path. This path stores records under the name account, uses the A2 ticket as the
     * access token and sets no midas fields.
     */
    public void loginByWx() {
        WeiXinManager.getInstance(QQSportApplication.getInstance()).sendAuthRequest("snsapi_userinfo", new WXAuthCallback() {

            @Override
            public void onAuthFinished(int result, String errmsg, String code) {
                SLog.d(TAG, "onAuthFinished result=" + result + ",errmsg=" + errmsg);
                if (result != 0) {
                    onLoginFailed(result, errmsg);
                    SLog.d(TAG, "loginByWx onAuthFinished fail");
                } else {
                    SLog.d(TAG, "loginByWx onAuthFinished mAccount=" + mAccount);

                    // Takes the client from WnsAgent here, while the nested oAuthLogin below uses
                    // mWnsClient.
                    WnsAgent.INSTANCE.getWnsClient().oAuthPassword(code, new RemoteCallback.OAuthLocalCallback() {
                        @Override
                        public void onAuthFinished(RemoteData.AuthArgs authArgs, RemoteData.OAuthResult oAuthResult) {
                            int authResultCode = oAuthResult.getResultCode();
                            String errorMsg = oAuthResult.getErrorMessage();
                            AccountInfo accountInfo = oAuthResult.getAccountInfo();
                            mTicket = oAuthResult.getTicket();
                            SLog.d(TAG, "loginByWx oAuthPassword resultCode="
                                    + authResultCode + ",errMsg=" + oAuthResult.getErrorMessage()
                                    + ",accountInfo=" + accountInfo
                                    + ",mTicket=" + mTicket);
                            if (authResultCode != 0) {
                                onLoginFailed(authResultCode, errorMsg);
                                return;
                            } else if (accountInfo == null || mTicket == null) {
                                onLoginFailed(ErrorCode.ERR_CODE_ACCOUNT_EMPTY, "accountInfo null");
                                return;
                            } else if (!accountInfo.isRegister()) {
                                onLoginFailed(ErrorCode.ERR_CODE_ACCOUNT_BLACK, "accountInfo is black");
                                return;
                            }

                            //校准时间
                            long serverTime = accountInfo.getLoginTime();
                            long currentTime = System.currentTimeMillis();
                            TimeUtil.diffTime = currentTime - serverTime;
                            SLog.d(TAG, "serverTime=" + serverTime + ",currTime=" + currentTime + ",diffTime=" + TimeUtil.diffTime);

                            accountInfo.setLoginType(LoginType.WECHAT);
                            AccountDB.saveAccountInfo(accountInfo.getNameAccount(), accountInfo);
                            // 缓存票据
                            AccountDB.cacheA2Ticket(accountInfo.getNameAccount(), mTicket);
                            mWnsAccount = accountInfo;

                            mAccount = new Account();
                            mAccount.openId = accountInfo.getOpenId();
                            // The access token on this path is the ticket's A2 bytes, not a token
                            // supplied by the platform.
                            mAccount.accessToken = new String(mTicket.getA2());
                            mAccount.skey = new String(mTicket.getSkey());
                            mAccount.uid = Long.parseLong(accountInfo.getUid());
                            mAccount.loginType = LoginType.WECHAT;

                            mWnsClient.oAuthLogin(accountInfo.getNameAccount(), accountInfo.getUid(), false, true, 0, new RemoteCallback.LoginCallback() {
                                @Override
                                public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
                                    int loginResultCode = loginResult.getResultCode();
                                    String errorMsg = loginResult.getErrMsg();
                                    SLog.d(TAG, "loginByWx oAuthLogin onLoginFinished loginResultCode=", loginResultCode, ", errorMsg=", errorMsg);
                                    if (loginResultCode == 0) {
                                        // 登录成功，拉取用户资料
                                        requestProfile();
                                    } else {
                                        onLoginFailed(loginResultCode, errorMsg);
                                    }
                                }
                            }, 1);

                        }
                    }, 1);
                }
            }
        });
    }

    /**
     * Receives the authFastLogin result and moves the handling onto ThreadManager. Code 583 fails
     * before the action is examined. Only action 112 continues; any other action returns without
     * notifying listeners or clearing isLogining.
     */
    private RemoteCallback.AuthCallback mAuthCallback = new RemoteCallback.AuthCallback() {
        @Override
        public void onAuthFinished(final RemoteData.AuthArgs args, final RemoteData.AuthResult result) {
            ThreadManager.getsInstance().post(new Runnable() {
                @Override
                public void run() {
                    int resultCode = result.getResultCode();
                    String errorMsg = result.getErrorMessage();
                    SLog.d(TAG, "[onAuthFinished] resultCode=", resultCode, ", errorMsg=", errorMsg);
                    if (resultCode == 583) {
                        onLoginFailed(resultCode, result.getErrorMessage());
                        return;
                    }

                    switch (args.getAction()) {
                        // fast login
                        case 112:
                            AccountInfo accountInfo = result.getAccountInfo();
                            // Success requires both a zero code and an account. The account is
                            // marked as QQ, saved with its ticket under its name account, and then
                            // logged in.
                            if (resultCode == 0 && accountInfo != null) {
                                A2Ticket authTicket = result.getTicket();
                                accountInfo.setLoginType(LoginType.QQ);
                                // 保存账号信息
                                AccountDB.saveAccountInfo(accountInfo.getNameAccount(), accountInfo);
                                // 缓存票据
                                AccountDB.cacheA2Ticket(accountInfo.getNameAccount(), authTicket);
                                // 使用快登账号进行登录
                                login(accountInfo.getNameAccount(), true);
                            } else {
                                onLoginFailed(resultCode, result.getErrorMessage());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };

    /**
     * Logs out every WNS account except this one, then logs this one in. On success it reloads the
     * stored AccountInfo, stamps it, sets mWnsAccount and requests open-platform auth. That auth
     * yields the ticket from which mAccount is built before requestProfile.
     */
    private void login(String account, boolean sync) {
        SLog.d(TAG, "[login] account=", account, ", push=", sync);
        if (mWnsClient != null) {
            mWnsClient.logoutExcept(account, true, null);
            mWnsClient.login(account, false, sync, 0, new RemoteCallback.LoginCallback() {
                @Override
                public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
                    int resultCode = loginResult.getResultCode();
                    String errorMsg = loginResult.getErrMsg();
                    SLog.d(TAG, "[onLoginFinished] wnsLogin resultCode=", resultCode, ", errorMsg=", errorMsg);
                    String account = loginArgs.getNameAccount();
                    // Reads the account that mAuthCallback saved just before calling login. The
                    // lookup runs even when the result code already signals failure.
                    AccountInfo accountInfo = AccountDB.getAccountInfo(account);
                    if (resultCode != 0) {
                        onLoginFailed(resultCode, errorMsg);
                        return;
                    } else if (accountInfo == null) {
                        onLoginFailed(ErrorCode.ERR_CODE_ACCOUNT_EMPTY, "accountInfo null");
                        return;
                    } else if (!accountInfo.isRegister()) {
                        onLoginFailed(ErrorCode.ERR_CODE_ACCOUNT_BLACK, "accountInfo is black");
                        return;
                    }
                    // Records the local time as the login time and saves the account again as QQ.
                    accountInfo.setLoginTime(System.currentTimeMillis());
                    accountInfo.setLoginType(LoginType.QQ);
                    AccountDB.saveAccountInfo(account, accountInfo);
                    mWnsAccount = accountInfo;

                    // Web授权AppId
                    long appId = 1106313280l;
                    // Open-platform auth for the app id above. Its ticket supplies the openid,
                    // openkey and skey used below.
                    WnsAgent.INSTANCE.getWnsClient().authOpenPlatform(
                            accountInfo.getNameAccount(),
                            appId,
                            new RemoteCallback.AuthCallback() {
                        @Override
                        public void onAuthFinished(final RemoteData.AuthArgs args, final RemoteData.AuthResult result) {
                            int resultCode = result.getResultCode();
                            String errorMsg = result.getErrorMessage();
                            // Replaces the ticket from fast login with the open-platform ticket,
                            // which getWnsSkey then reads.
                            mTicket = result.getTicket();
                            if (resultCode != 0) {
                                // Web授权失败
                                SLog.e(TAG, "[authOpenPlatform] failed, resultCode=" + resultCode
                                        + ",errMsg=" + result.getErrorMessage());
                                onLoginFailed(resultCode, errorMsg);
                                return;
                            }

                            if (mTicket == null) {
                                onLoginFailed(ErrorCode.ERR_CODE_ACCOUNT_EMPTY, "accountInfo null");
                                return;
                            }

                            mAccount = new Account();
                            // On this path the openid and access token come from the ticket's
                            // openid and openkey bytes, not from the QQ SDK.
                            mAccount.openId = new String(mTicket.getOpenid());
                            mAccount.accessToken = new String(mTicket.getOpenkey());
                            mAccount.skey = new String(mTicket.getSkey());
                            mAccount.uid = Long.parseLong(accountInfo.getUid());

                            mAccount.loginType = LoginType.QQ;
                            requestProfile();
                        }
                    });
                }
            });
        }
    }

    /**
     * Second-to-last login step. It stores the bound phone on mAccount and moves on to TIM login,
     * and an Rx error is converted by WnsErrorCode into a login failure.
     */
    public void queryBind() {
        QueryMobileWrap queryMobileWrap = new QueryMobileWrap();
        queryMobileWrap.execute().subscribe(new Action1<GetBindRsp>() {
            @Override
            public void call(GetBindRsp getBindRsp) {
                mAccount.bindMobile = getBindRsp.phone;
                loginTimMessage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                onLoginFailed(errorInfo.errorCode, errorInfo.errMsg);
            }
        });
    }

    /**
     * Last login step. It fetches a user signature for the uid, then logs into TIM with the uid
     * string. TIM's onSuccess is the only place onLoginSuccess is called. When mAccount is null,
     * nothing happens: no callback fires and the flag is left as it is.
     */
    public void loginTimMessage() {
        if (mAccount != null) {
            GenSigWrap genSigWrap = new GenSigWrap();
            genSigWrap.uid = mAccount.getUid();
            genSigWrap.execute().subscribe(new Action1<CloudMsgGenSigResp>() {
                @Override
                public void call(CloudMsgGenSigResp cloudMsgGenSigResp) {
                    String sig = cloudMsgGenSigResp.user_sig;
                    SLog.d(TAG, "initUserSig..hasUserSig=" + !TextUtils.isEmpty(sig));
                    TIMManager.getInstance().login(mAccount.getUidStr(), sig, new TIMCallBack() {
                        @Override
                        public void onError(int resultCode, String desc) {
                            SLog.d(TAG, "loginTimMessage onError ...resultCode=" + resultCode + ",desc=" + desc);
                            onLoginFailed(resultCode, desc);
                        }

                        @Override
                        public void onSuccess() {
                            SLog.d(TAG, "loginTimMessage onSuccess");
                            onLoginSuccess();
                        }
                    });
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                    SLog.e(TAG, "loginTimMessage failed");
                    onLoginFailed(errorInfo.errorCode, errorInfo.errMsg);
                }
            });
        }
    }

    /**
     * Used by logout. Both outcomes are only logged and do not affect the logout.
     */
    TIMCallBack timLogoutCallback = new TIMCallBack() {
        @Override
        public void onError(int resultCode, String desc) {
            SLog.d(TAG, "timLogoutCallback onError ...resultCode=" + resultCode + ",desc=" + desc);
        }

        @Override
        public void onSuccess() {
            SLog.d(TAG, "timLogoutCallback onSuccess");
        }
    };

    // 拉取用户资料
    private void requestProfile() {
        // Needs mAccount from one of the login paths. It publishes that account to AccountManager
        // before the fetch, so the getters below see it from this point on. It then loads the
        // profile with the login type, openid, token and uid, copies the head URL, nickname,
        // gender and age into the account, mirrors the nickname and head URL to CenterUserHelper,
        // and continues to queryBind.
        if (mAccount == null) {
            SLog.e(TAG, "requestProfile failed, params error");
            onLoginFailed(-1, "not login");
            return;
        }
        AccountManager.getInstance().setAccount(mAccount, true);
        SLog.d(TAG, "requestProfile loginType=" + mAccount.loginType + ",openId=" +  mAccount.openId
                + ",uid=" + mAccount.uid);
        new GetUserInfo(mAccount.loginType, mAccount.openId, mAccount.accessToken, mAccount.getUidStr()).execute().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                SLog.i(TAG, "requestProfile success, userInfo=", userInfo);
                mAccount.account_headUrl = userInfo.headUrl;
                mAccount.account_nick = userInfo.nickName;
                mAccount.gender = userInfo.gender;
                mAccount.age = userInfo.age;
                CenterUserHelper.getInstance().setNickName(mAccount.account_nick);
                CenterUserHelper.getInstance().setHeadUrl(mAccount.account_headUrl);
                queryBind();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                onLoginFailed(errorInfo.errorCode, errorInfo.errMsg);
                SLog.e(TAG, "requestProfile failed");
            }
        });
    }

    /**
     * Clears the in-progress flag, then posts the success callbacks. mAccount is read when the
     * runnable runs on the main thread, not when it is posted.
     */
    private void onLoginSuccess() {
        onLoginEnd(true);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mLoginListeners) {
                    for (LoginListener listener: mLoginListeners) {
                        listener.onLoginSuccess(mAccount);
                    }
                }
            }
        });
        QQSportApplication.getInstance().onLogin();
    }

    /**
     * Clears the flag and wipes mWnsAccount and mAccount; mTicket is left as it is. errMsg may be
     * null, as several callers pass null.
     */
    private void onLoginFailed(final int resultCode, final String errMsg) {
        onLoginEnd(false);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mLoginListeners) {
                    for (LoginListener listener: mLoginListeners) {
                        listener.onLoginFailed(resultCode, errMsg);
                    }
                }
            }
        });
    }

    /**
     * Shared end of every login attempt. Only a failure resets the account fields, so a success
     * keeps them for the getters and for logout.
     */
    private void onLoginEnd(boolean success) {
        isLogining = false;
        if (!success) {
            mWnsAccount = null;
            mAccount = null;
        }
        SLog.d(TAG, "[onLoginEnd] success=", success);
    }

    /**
     * Null is ignored, and a listener already in the list is not added twice.
     */
    public void addLoginListener(LoginListener listener) {
        SLog.i(TAG, "[addLoginListener] listener=", listener);
        if (listener == null) {
            return;
        }
        synchronized (mLoginListeners) {
            if (!mLoginListeners.contains(listener)) {
                mLoginListeners.add(listener);
            }
        }
    }

    /**
     * Null is ignored. Removing a listener that is not in the list has no effect.
     */
    public void removeLoginListener(LoginListener listener) {
        SLog.i(TAG, "[removeLoginListener] listener=", listener);
        if (listener == null) {
            return;
        }
        synchronized (mLoginListeners) {
            mLoginListeners.remove(listener);
        }
    }

    /**
     * These getters read AccountManager's current account, not mAccount. Without one they return
     * -1, 0 or an empty string.
     */
    public int getLoginType() {
        Account account = AccountManager.getInstance().getAccount();
        return account != null ? account.loginType : -1;
    }

    public long getUid() {
        Account account = AccountManager.getInstance().getAccount();
        return account != null ? account.getUid() : 0;
    }

    public String getUidStr() {
        Account account = AccountManager.getInstance().getAccount();
        return account != null ? account.getUidStr() : "";
    }

    public String getSkey() {
        Account account = AccountManager.getInstance().getAccount();
        return account != null ? account.skey : "";
    }

    public String getOpenId() {
        Account account = AccountManager.getInstance().getAccount();
        return account != null ? account.openId : "";
    }

    public String getAccessToken() {
        Account account = AccountManager.getInstance().getAccount();
        return account != null ? account.accessToken : "";
    }

    /**
     * Returns the same QQ app id that login passes to authOpenPlatform, a fixed string for WeChat,
     * and an empty string for any other type or when no account exists.
     */
    public String getAppId() {
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            if (account.loginType == LoginType.QQ) {
                return String.valueOf(1106313280l);
            } else if (account.loginType == LoginType.WECHAT) {
                return "YOUR_WX_APP_ID";
            }
        }
        return "";
    }

    /**
     * Decodes the skey of the latest ticket. It returns null when there is no ticket, unlike
     * getSkey, which returns an empty string.
     */
    public String getWnsSkey() {
        return mTicket != null ? new String(mTicket.getSkey()) : null;
    }
}
