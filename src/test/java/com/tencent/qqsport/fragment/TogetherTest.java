package com.tencent.qqsport.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import Sport.CheckOrbitInfoReq;
import Sport.CheckOrbitInfoRsp;
import Sport.DaySteps;
import Sport.InviteReplyReq;
import android.content.Intent;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.imsdk.ImServer;
import com.tencent.qqsport.activity.TogetherFragmentActivity;
import org.json.JSONObject;
import Sport.StepsReportReq;
import Sport.WalkTogetherHeartBeatReq;
import Sport.WalkTogetherUserTagEditReq;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqsport.R;

import com.tencent.qqsport.activity.SimpleMainActivity;
import com.tencent.qqsport.step.StepsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The square and the shared walk, with a second user driven against the same servers. */
@RunWith(RobolectricTestRunner.class)
public class TogetherTest {
    static final String WALK_TOGETHER = "Sport.WalkTogetherServer.WalkTogetherObj";
    static final String PAIR = "Sport.PairRecordsServer.PairRecordsObj";
    TogetherPeer peer;
    long me;

    @Before
    public void setUp() throws Exception {
        me = StepsTestSupport.signIn("openid-me").getUid();
        peer = new TogetherPeer("openid-peer");
    }

    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    private static void locate(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(l);
    }

    private TogetherFragment openSquare() throws Exception {
        locate(39.9, 116.4);
        SimpleMainActivity main = Robolectric.buildActivity(SimpleMainActivity.class).setup().get();
        final TogetherFragment square = (TogetherFragment) main.getSupportFragmentManager().getFragments().get(0);
        StepsTestSupport.await(() -> square.mapContext != null);
        return square;
    }

    /** The peer walks nearby with 4321 steps today and the tags 1 and 2; the square opens and shows its info window. */
    private TogetherFragment squareWithPeer() throws Exception {
        StepsReportReq steps = new StepsReportReq();
        steps.day_steps = new ArrayList<>(Arrays.asList(new DaySteps((int) (System.currentTimeMillis() / 1000), 4321, false)));
        peer.send("Sport.StepsReportServer.StepsReportObj", "Report", steps, null);
        WalkTogetherUserTagEditReq tags = new WalkTogetherUserTagEditReq();
        tags.edit_id = 1;
        tags.tags = new ArrayList<>(Arrays.asList(1, 2));
        peer.send(WALK_TOGETHER, "TagEdit", tags, null);
        WalkTogetherHeartBeatReq beat = new WalkTogetherHeartBeatReq();
        beat.latitude = 39.91;
        beat.longitude = 116.41;
        peer.send(WALK_TOGETHER, "HeatBeat", beat, null);
        final TogetherFragment square = openSquare();
        StepsTestSupport.await(() -> square.getView().findViewById(R.id.stepTextView) != null);
        return square;
    }

    @Test
    public void theSquareShowsANearbySecondUser() throws Exception {
        TogetherFragment square = squareWithPeer();
        assertEquals("user" + peer.uid, text(square.getView(), R.id.nickView));
        assertEquals("4321步", text(square.getView(), R.id.stepTextView));
    }

    @Test
    public void theCardShowsStepsAndTags() throws Exception {
        final TogetherFragment square = squareWithPeer();
        View window = square.getView().findViewById(R.id.stepTextView);
        while (!window.hasOnClickListeners()) {
            window = (View) window.getParent();
        }
        window.performClick();
        assertEquals(View.VISIBLE, square.swipeCard.getVisibility());
        StepsTestSupport.await(() -> ((android.view.ViewGroup) square.swipeCard.findViewById(R.id.labelLayout)).getChildCount() == 2);
        assertTrue(text(square.swipeCard, R.id.stepView).contains("4321"));
    }

    /** I invite the peer from its card's intent; answers the walk screen once the peer has the invite. */
    private TogetherFragmentActivity invitePeer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TogetherFragmentActivity.class);
        intent.putExtra("key_session_type", TogetherFragmentActivity.SESSION_TYPE_C2C);
        intent.putExtra("key_session_id", String.valueOf(peer.uid));
        intent.putExtra("key_peer_uid", peer.uid);
        intent.putExtra("key_action", TogetherFragmentActivity.ACTION_INVITE);
        TogetherFragmentActivity walk = Robolectric.buildActivity(TogetherFragmentActivity.class, intent).setup().get();
        StepsTestSupport.await(() -> peer.lastCustom() != null);
        return walk;
    }

    /** The peer accepts the invite: both walk, and my walk screen turns into the group walk. */
    private TogetherGroupFragment acceptedWalk() throws Exception {
        final TogetherFragmentActivity walk = invitePeer();
        JSONObject invite = peer.lastCustom().getJSONObject("invite_msg");
        assertEquals(me, invite.getLong("host_uid"));
        InviteReplyReq reply = new InviteReplyReq();
        reply.invite_id = invite.getLong("invite_id");
        reply.reply_type = 1;
        peer.send(PAIR, "InviteReply", reply, null);
        StepsTestSupport.await(() -> walk.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof TogetherGroupFragment);
        return (TogetherGroupFragment) walk.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void anAcceptedInviteStartsTheWalkForBoth() throws Exception {
        TogetherGroupFragment group = acceptedWalk();
        CheckOrbitInfoReq check = new CheckOrbitInfoReq();
        CheckOrbitInfoRsp peerWalk = peer.send(PAIR, "CheckOrbitInfo", check, new CheckOrbitInfoRsp());
        assertEquals(me, peerWalk.orbit_info.partner_uid);
        assertEquals(peerWalk.orbit_info.group_id, group.sessionId);
        assertEquals(2, ImServer.groupMembers(group.sessionId).size());
    }

    @Test
    public void aChatTextReachesThePeerAndItsReplyIsShown() throws Exception {
        final TogetherGroupFragment group = acceptedWalk();
        group.getView().findViewById(R.id.btnText).performClick();
        ((TextView) group.getView().findViewById(R.id.textPanel)).setText("hello");
        group.getView().findViewById(R.id.btnUp).performClick();
        StepsTestSupport.await(() -> peer.lastText() != null);
        assertEquals("hello", peer.lastText());

        TIMMessage reply = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("hi back");
        reply.addElement(elem);
        peer.im.getConversation(TIMConversationType.Group, group.sessionId).sendMessage(reply, null);
        StepsTestSupport.await(() -> "hi back".equals(String.valueOf(
                ((AbsMessage) group.adapter.getItem(group.adapter.getCount() - 1)).getSummary())));
    }

    @Test
    public void endingTheWalkShowsTheSummaryOfThePoints() throws Exception {
        final TogetherGroupFragment group = acceptedWalk();
        group.sendEndTogether();
        StepsTestSupport.await(() -> group.endDialog.isShowing());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
