/*
 * Runs a walk-together match end to end under Robolectric. The signed-in user asks to be matched,
 * and a second account, acting through server calls that StepsTestSupport makes for it, starts a
 * match, reads the resulting walk and ends it. The test then waits for a notification and checks
 * two things: its text, and the session id caught by the quit observer, which must equal the
 * walk's group id. Sign-in state lives in StepsTestSupport, so tearDown signs out after each test.
 */
package com.tencent.qqsport.xgreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import Sport.CheckOrbitInfoReq;
import Sport.CheckOrbitInfoRsp;
import Sport.OrbitEndReq;
import Sport.UMStartMatchReq;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.event.TogetherEventContain;
import com.tencent.qqsport.network.WnsTogetherHandler;
import com.tencent.qqsport.step.StepsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** The peer ends the walk on the server; the push reaches MessageReceiver, which raises event 2001. */
@RunWith(RobolectricTestRunner.class)
public class WalkEndPushTest {
    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    @Test
    public void aWalkEndedByThePeerArrivesAsTheWalkEndedEvent() throws Exception {
        long me = StepsTestSupport.signIn("openid-a").getUid();
        StepsTestSupport.loginSuccess(); // the account's setup registers it for push
        // A one-slot array lets the anonymous observer hand the session id back to the test; it
        // stays null if onGroupQuit never fires, and then the last assertion fails.
        final String[] quit = new String[1];
        // as the square does: a quit ends there, and MessageManager notifies while the app is in the background
        ((EventManager) QQSportApplication.getInstance().getManager(1)).addObserver(new TogetherEventContain.TogetherEventObserver() {
            @Override
            public void onGroupQuit(String sessionId) {
                quit[0] = sessionId;
            }
        });
        // The shadow records every notification the app posts, and the await below polls its
        // count.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) QQSportApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // toBlocking().first() waits for the first result of the user's match request, so the
        // request is in place before the peer's calls begin.
        WnsTogetherHandler.INSTANCE.matchTogether(me, 39.9, 116.4, "110000", 0, 0).toBlocking().first();
        long peer = StepsTestSupport.peer("openid-b");
        UMStartMatchReq match = new UMStartMatchReq();
        match.uid = peer;
        StepsTestSupport.peerCall(peer, "Sport.UserMatchServer.UserMatchObj", "StartMatch", match, null);
        // The peer's view of the walk supplies both the orbit id to end and the group id that the
        // quit callback is expected to receive.
        CheckOrbitInfoRsp walk = StepsTestSupport.peerCall(peer, "Sport.PairRecordsServer.PairRecordsObj", "CheckOrbitInfo",
                new CheckOrbitInfoReq(), new CheckOrbitInfoRsp());
        OrbitEndReq end = new OrbitEndReq();
        end.orbit_id = walk.orbit_info.orbit_id;
        StepsTestSupport.peerCall(peer, "Sport.PairRecordsServer.PairRecordsObj", "OrbitEnd", end, null);

        // the walk-ended text travels only in the push (the IM group's dismissal carries none)
        StepsTestSupport.await(() -> notifications.size() > 0);
        // get(0) reads the first notification posted, so it must be the walk-end one.
        assertEquals("walk ended", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(walk.orbit_info.group_id, quit[0]);
    }
}
