/*
 * Signs a second user in through a WnsClient of its own and lets test code send WnsAgent requests
 * as that user. signIn chains a QQ OAuth password call into oAuthLogin, caching the A2 ticket
 * between the two steps. It blocks the calling thread on a latch until the login callback hands
 * back the uid. as() swaps WnsAgent's header creator for a wrapper that picks a creator per
 * thread, runs the callable, then restores the app's creator. Only requests built on the thread
 * that called as() carry this user's uid.
 */
package com.tencent.qqsport.activity;

import static org.junit.Assert.assertNotNull;

import Sport.WNSExt;

import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.pb.SportPb;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A second user signed in on a WNS client of its own; as() sends WnsAgent calls as that user (or set it as WnsAgent's header creator). */
public final class Peer implements WnsAgent.WnsRequestHeaderCreator {
    /**
     * The numeric uid parsed from the login result; getWnsUid reports it in decimal.
     */
    public final long uid;

    private Peer(long uid) {
        this.uid = uid;
    }

    /**
     * Blocks for up to five seconds. If the login callback never runs or reports a non-zero result
     * code, uid[0] stays null and assertNotNull fails instead of returning a Peer.
     */
    public static Peer signIn(String openId) throws InterruptedException {
        final WnsClient client = new WnsClient(null);
        // One-element holder so the anonymous callbacks can pass the uid back; countDown before
        // await makes the callback's write visible to this thread.
        final String[] uid = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        client.oAuthPasswordQQ(openId, "token-" + openId, 0, new RemoteCallback.OAuthLocalCallback() {
            @Override
            public void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult result) {
                final AccountInfo info = result.getAccountInfo();
                // The ticket from the OAuth step is cached under the account name before
                // oAuthLogin is called with that same name.
                AccountDB.cacheA2Ticket(info.getNameAccount(), result.getTicket());
                client.oAuthLogin(info.getNameAccount(), info.getUid(), false, true, 0, new RemoteCallback.LoginCallback() {
                    @Override
                    public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
                        // A failed login stores null rather than the uid, so the assertion after
                        // the wait catches it.
                        uid[0] = loginResult.getResultCode() == 0 ? info.getUid() : null;
                        done.countDown();
                    }
                }, 3);
            }
        });
        // The boolean result of await is ignored; a timeout shows up as the null check on the next
        // line.
        done.await(5, TimeUnit.SECONDS);
        assertNotNull(uid[0]);
        return new Peer(Long.parseLong(uid[0]));
    }

    /**
     * Copies the varargs ids into a mutable list for tag-id arguments; for example tags(1, 3)
     * gives [1, 3].
     */
    static List<Integer> tags(Integer... ids) {
        List<Integer> list = new ArrayList<Integer>();
        for (Integer id : ids) {
            list.add(id);
        }
        return list;
    }

    /**
     * Runs the call with this user's header on WnsAgent for the calling thread only (the handlers'
     * blocking calls build their header there); the app's own requests keep the app's header.
     */
    <T> T as(Callable<T> call) throws Exception {
        // The app's current creator is read from WnsAgent's private field by reflection so it can
        // be delegated to and restored afterwards.
        Field field = WnsAgent.class.getDeclaredField("mWnsRequestHeaderCreator");
        field.setAccessible(true);
        final WnsAgent.WnsRequestHeaderCreator app = (WnsAgent.WnsRequestHeaderCreator) field.get(WnsAgent.INSTANCE);
        final Thread caller = Thread.currentThread();
        final Peer peer = this;
        WnsAgent.INSTANCE.setWnsRequestHeaderCreator(new WnsAgent.WnsRequestHeaderCreator() {
            // Chosen on every call rather than once. A header built on the thread that called as()
            // comes from this Peer; a header built on any other thread comes from the app's
            // creator.
            private WnsAgent.WnsRequestHeaderCreator now() {
                return Thread.currentThread() == caller ? peer : app;
            }

            @Override
            public String getWnsUin() {
                return now().getWnsUin();
            }

            @Override
            public String getWnsUid() {
                return now().getWnsUid();
            }

            @Override
            public SportPb.SportReqComm create(String subcmd) {
                return now().create(subcmd);
            }

            @Override
            public WNSExt createExt(String subcmd) {
                return now().createExt(subcmd);
            }
        });
        // The finally block puts the app's creator back even when the call throws, so later
        // requests go out with the app's header again.
        try {
            return call.call();
        } finally {
            WnsAgent.INSTANCE.setWnsRequestHeaderCreator(app);
        }
    }

    @Override
    public String getWnsUin() {
        return "";
    }

    @Override
    public String getWnsUid() {
        return String.valueOf(uid);
    }

    @Override
    public SportPb.SportReqComm create(String subcmd) {
        return new SportPb.SportReqComm();
    }

    @Override
    public WNSExt createExt(String subcmd) {
        return new WNSExt();
    }
}
