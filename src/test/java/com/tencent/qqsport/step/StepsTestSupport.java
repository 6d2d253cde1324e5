package com.tencent.qqsport.step;

import static org.junit.Assert.assertTrue;

import com.example.walkserver.CgiServer;
import com.example.walkserver.WalkServer;
import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;
import com.tencent.imsdk.ImServer;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.data.SportEntityManagerFactory;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.state.QQSportStateMachine;
import com.tencent.qqsport.state.UninitState;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Shared by the step and profile tests: a fresh server, and a sign-in through LoginManager's QQ path. */
public final class StepsTestSupport {
    private StepsTestSupport() {
    }

    /** Idles the main looper until the condition holds (background replies are posted to it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Waits for the app's start-up (its state machine past UninitState), as a user signs in only after the splash. */
    public static void awaitStart() throws Exception {
        QQSportStateMachine machine = QQSportApplication.getInstance().getStateMachine();
        await(() -> machine.getCurrentState() != null && !(machine.getCurrentState() instanceof UninitState));
    }

    /** After signIn, tells the state machine as LoginActivity does and waits for the account's setup (red dots, push). */
    public static void loginSuccess() throws Exception {
        QQSportStateMachine machine = QQSportApplication.getInstance().getStateMachine();
        await(machine::isAppInit);
        machine.loginSuccess();
        await(() -> !machine.isAppInit());
    }

    /** The app's CGIs on this machine, named by the walk.cgi.host setting before the app reads it. */
    public static CgiServer startCgi() throws Exception {
        CgiServer cgi = new CgiServer(0);
        System.setProperty("walk.cgi.host", cgi.host());
        return cgi;
    }

    public static void stopCgi(CgiServer cgi) {
        System.clearProperty("walk.cgi.host");
        cgi.stop();
    }

    /** Ends a test's session: the app's managers go (as on logout) and the per-user database is let go. */
    public static void signOut() {
        QQSportApplication.getInstance().onLogout();
        SportEntityManagerFactory.onDestory();
    }

    /** Resets the server, signs in as openId the way LoginActivity's QQ path does, and waits for success. */
    public static Account signIn(String openId) throws Exception {
        awaitStart();
        WalkServer.get().reset();
        ImServer.reset();
        final Account[] out = new Account[1];
        LoginManager.LoginListener listener = new LoginManager.LoginListener() {
            @Override
            public void onLoginSuccess(Account account) {
                out[0] = account;
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                throw new AssertionError("login failed " + code + " " + msg);
            }

            @Override
            public void onLogout() {
            }
        };
        LoginManager.INSTANCE.addLoginListener(listener);
        JSONObject json = new JSONObject();
        json.put("openid", openId);
        json.put("access_token", "token-" + openId);
        json.put("expires_time", System.currentTimeMillis() / 1000 + 3600);
        LoginManager.INSTANCE.loginByQQConect(json);
        await(() -> out[0] != null);
        LoginManager.INSTANCE.removeLoginListener(listener);
        return out[0];
    }

    /** A second user signed in on the server (the app stays signed in as the first). */
    public static long peer(String openId) {
        WalkServer.Account peer = WalkServer.get().oauth(1, openId, "token-" + openId, 0);
        WalkServer.get().login(peer.nameAccount, peer.a2);
        return peer.uid;
    }

    /** One packet from that user straight to the server replacement; the reply's struct is read into rsp. */
    public static <T> T peerCall(long uid, String servant, String func, JceStruct req, T rsp) {
        f_2 out = new f_2(true);
        out.a("UTF-8");
        out.f(servant);
        out.g(func);
        out.a("req", req);
        String command = "Sports." + servant.split("\\.")[1].replace("Server", "");
        byte[] reply = WalkServer.get().transfer(command, String.valueOf(uid), 0, out.f()).data;
        return rsp == null ? null : WnsAgent.decodePacket(reply, "rsp", rsp);
    }
}
