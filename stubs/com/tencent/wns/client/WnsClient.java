// Stand-in for the WNS SDK's WnsClient: the app's channel to its server. Each call is handed to the
// in-process server replacement (com.example.walkserver.WalkServer) and answered on the client's own
// worker thread, as a network client would. The account calls keep AccountDB up to date the way the
// app's LoginManager expects.
package com.tencent.wns.client;

import android.content.Context;
import android.content.Intent;

import com.example.walkserver.WalkServer;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class WnsClient {
    /** AuthArgs action of a fast login (the app continues only on this one). */
    public static final int ACTION_FAST_LOGIN = 112;
    /** Intent extras a QQ fast-login result carries: the QQ openid and its access token. */
    public static final String EXTRA_OPENID = "openid";
    public static final String EXTRA_TOKEN = "access_token";

    private static final int LOGIN_TYPE_QQ = 1;
    private static final int LOGIN_TYPE_WECHAT = 2;

    private final WalkServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "wns-client");
            t.setDaemon(true);
            return t;
        }
    });

    public WnsClient(Context context) {
        this.server = WalkServer.get();
        if (context != null) {
            AccountDB.attach(context);
        }
    }

    private void post(Runnable r) {
        worker.execute(r);
    }

    private static AccountInfo info(WalkServer.Account a) {
        AccountInfo info = new AccountInfo(a.nameAccount, String.valueOf(a.uid), true);
        info.setOpenId(a.openId);
        info.setLoginType(a.loginType);
        info.setLoginTime(System.currentTimeMillis());
        return info;
    }

    private static A2Ticket ticket(WalkServer.Account a) {
        return new A2Ticket(a.a2, a.skey, a.openId.getBytes(), a.openKey);
    }

    public void transfer(final RemoteData.TransferArgs args, final RemoteCallback.TransferCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                WalkServer.Reply r = server.transfer(args.getCommand(), args.getUid(), args.getAccountUin(), args.getBusiData());
                if (callback != null) {
                    callback.onTransferFinished(args, new RemoteData.TransferResult(r.wnsCode, r.bizCode, r.bizMsg, r.data));
                }
            }
        });
    }

    private void oAuth(final int type, final String openId, final String token, final long expires,
                       final RemoteCallback.OAuthLocalCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                RemoteData.AuthArgs args = new RemoteData.AuthArgs(0, openId, token);
                try {
                    WalkServer.Account a = server.oauth(type, openId, token, expires);
                    callback.onAuthFinished(args, new RemoteData.OAuthResult(0, "", info(a), ticket(a)));
                } catch (WalkServer.Fail e) {
                    callback.onAuthFinished(args, new RemoteData.OAuthResult(e.code, e.getMessage(), null, null));
                }
            }
        });
    }

    /** QQ connect sign-in with the openid, access token and its expiry (seconds). */
    public void oAuthPasswordQQ(String openId, String token, long expires, RemoteCallback.OAuthLocalCallback callback) {
        oAuth(LOGIN_TYPE_QQ, openId, token, expires, callback);
    }

    /** WeChat sign-in with an auth code; the stand-in's WeChat codes stand for the user's openid. */
    public void oAuthPassword(String code, RemoteCallback.OAuthLocalCallback callback, int loginType) {
        oAuth(LOGIN_TYPE_WECHAT, code, code, 0, callback);
    }

    private void session(final String nameAccount, final byte[] a2, final RemoteCallback.LoginCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                RemoteData.LoginArgs args = new RemoteData.LoginArgs(nameAccount);
                try {
                    server.login(nameAccount, a2);
                    callback.onLoginFinished(args, new RemoteData.LoginResult(0, ""));
                } catch (WalkServer.Fail e) {
                    callback.onLoginFinished(args, new RemoteData.LoginResult(e.code, e.getMessage()));
                }
            }
        });
    }

    /** Opens the session of an account that has just signed in (its ticket is in AccountDB or fresh). */
    public void oAuthLogin(String nameAccount, String uid, boolean b1, boolean b2, int i,
                           RemoteCallback.LoginCallback callback, int loginType) {
        A2Ticket t = AccountDB.getA2Ticket(nameAccount);
        session(nameAccount, t == null ? null : t.getA2(), callback);
    }

    /** Opens the session of a stored account with its cached A2 ticket. */
    public void login(String nameAccount, boolean b, boolean sync, int i, RemoteCallback.LoginCallback callback) {
        A2Ticket t = AccountDB.getA2Ticket(nameAccount);
        session(nameAccount, t == null ? null : t.getA2(), callback);
    }

    /** QQ fast login from the QQ app's result intent (extras openid and access_token). */
    public void authFastLogin(final Intent data, final RemoteCallback.AuthCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                String openId = data.getStringExtra(EXTRA_OPENID);
                String token = data.getStringExtra(EXTRA_TOKEN);
                RemoteData.AuthArgs args = new RemoteData.AuthArgs(ACTION_FAST_LOGIN, openId, token);
                try {
                    WalkServer.Account a = server.oauth(LOGIN_TYPE_QQ, openId, token, 0);
                    callback.onAuthFinished(args, new RemoteData.AuthResult(0, "", info(a), ticket(a)));
                } catch (WalkServer.Fail e) {
                    callback.onAuthFinished(args, new RemoteData.AuthResult(e.code, e.getMessage(), null, null));
                }
            }
        });
    }

    /** The open-platform ticket (openid, openkey, skey) of a signed-in account for web pages. */
    public void authOpenPlatform(final String nameAccount, final long appId, final RemoteCallback.AuthCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                RemoteData.AuthArgs args = new RemoteData.AuthArgs(0, nameAccount, null);
                try {
                    WalkServer.Account a = server.openPlatform(nameAccount);
                    callback.onAuthFinished(args, new RemoteData.AuthResult(0, "", info(a), ticket(a)));
                } catch (WalkServer.Fail e) {
                    callback.onAuthFinished(args, new RemoteData.AuthResult(e.code, e.getMessage(), null, null));
                }
            }
        });
    }

    public void logout(final String nameAccount, boolean b, final RemoteCallback.LogoutCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                server.logout(nameAccount);
                if (callback != null) {
                    callback.onLogoutFinished(new RemoteData.LogoutArgs(nameAccount), new RemoteData.LogoutResult(0, ""));
                }
            }
        });
    }

    /** Ends the sessions of the other accounts signed in on this client, keeping nameAccount's. */
    public void logoutExcept(final String nameAccount, boolean b, Object callback) {
        AccountInfo last = AccountDB.lastLoginAccount();
        if (last != null && !last.getNameAccount().equals(nameAccount)) {
            final String other = last.getNameAccount();
            post(new Runnable() {
                @Override
                public void run() {
                    server.logout(other);
                }
            });
        }
    }
}
