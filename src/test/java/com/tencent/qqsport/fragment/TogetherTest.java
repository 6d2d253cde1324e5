/*
 * Drives the walk-together features of the app end to end under Robolectric. The signed-in user
 * ("me") and a TogetherPeer, a second account that sends requests and collects IM messages, both
 * talk to the same servers. Helpers build shared situations in order. squareWithPeer has the peer
 * report steps, tags and a heartbeat before the square opens. invitePeer opens the walk screen
 * with an invite action and waits for the peer to get the invite, and acceptedWalk then has the
 * peer accept and waits for the group walk fragment. Tests poll through StepsTestSupport.await, or
 * through awaitTimed for work that runs on timers.
 */
package com.tencent.qqsport.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import Sport.CancelInviteReq;
import Sport.CheckOrbitInfoReq;
import Sport.CheckOrbitInfoRsp;
import Sport.DaySteps;
import Sport.InviteReplyReq;
import Sport.OrbitEndReq;
import Sport.OrbitInviteReq;
import Sport.OrbitInviteRsp;
import Sport.OrbitPointReportReq;
import Sport.PersonalData;
import Sport.StepsReportReq;
import Sport.UMStartMatchReq;
import Sport.UserCenterReq;
import Sport.WalkTogetherHeartBeatReq;
import Sport.WalkTogetherInteractRecordReq;
import Sport.WalkTogetherInteractRecordResp;
import Sport.WalkTogetherUserTagEditReq;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.FaceZoomActivity;
import com.tencent.qqsport.activity.PicturesAndChatsTest;
import com.tencent.qqsport.activity.SimpleMainActivity;
import com.tencent.qqsport.activity.TogetherFragmentActivity;
import com.tencent.qqsport.activity.TogetherMatchActivity;
import com.tencent.qqsport.data.AbsTaskInfo;
import com.tencent.qqsport.data.StepTaskInfo;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.manager.MemberManager;
import com.tencent.qqsport.manager.TogetherInterface;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.photo.CoverListActivity;
import com.tencent.qqsport.photo.PhotoListActivity;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.webview.WebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The square and the shared walk, with a second user driven against the same servers. */
@RunWith(RobolectricTestRunner.class)
public class TogetherTest {
    /**
     * Servant names passed to TogetherPeer.send, which looks up their command in
     * WnsCommand.SERVANT_MAP.
     */
    static final String WALK_TOGETHER = "Sport.WalkTogetherServer.WalkTogetherObj";
    static final String PAIR = "Sport.PairRecordsServer.PairRecordsObj";
    /**
     * A new peer is created in setUp for every test.
     */
    TogetherPeer peer;
    long me;
    /**
     * invitePeer stores the walk screen's controller here, so tests can recreate, re-intent or
     * destroy that same activity.
     */
    ActivityController<TogetherFragmentActivity> walkScreen;

    @Before
    public void setUp() throws Exception {
        // The app's necessary permissions are granted before any screen is built, so screens that
        // check them find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.NECESSARY_PERMISSIONS);
        // me holds my uid, which assertions compare against server records and IM payloads.
        me = StepsTestSupport.signIn("openid-me").getUid();
        peer = new TogetherPeer("openid-peer");
    }

    @After
    public void tearDown() {
        // Signing out after each test keeps one test's session from leaking into the next.
        StepsTestSupport.signOut();
    }

    /**
     * Delivers one GPS fix, stamped with the current time, through the shadow LocationManager to
     * whatever listeners the app registered.
     */
    private static void locate(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(l);
    }

    private TogetherFragment openSquare() throws Exception {
        // The fix is set before the main activity is built, so a location is already there when
        // the square starts locating.
        locate(39.9, 116.4);
        SimpleMainActivity main = Robolectric.buildActivity(SimpleMainActivity.class).setup().get();
        // The square is taken to be the first fragment of the main activity.
        final TogetherFragment square = (TogetherFragment) main.getSupportFragmentManager().getFragments().get(0);
        // A non-null mapContext marks the square's map as ready; later steps depend on it.
        StepsTestSupport.await(() -> square.mapContext != null);
        return square;
    }

    /** The peer walks nearby with 4321 steps today and the tags 1 and 2; the square opens and shows its info window. */
    private TogetherFragment squareWithPeer() throws Exception {
        StepsReportReq steps = new StepsReportReq();
        // One day entry: today's time in seconds since the epoch, cast to int, with 4321 steps.
        steps.day_steps = new ArrayList<>(Arrays.asList(new DaySteps((int) (System.currentTimeMillis() / 1000), 4321, false)));
        peer.send("Sport.StepsReportServer.StepsReportObj", "Report", steps, null);
        WalkTogetherUserTagEditReq tags = new WalkTogetherUserTagEditReq();
        // The peer's tags are 1 and 2; theCardShowsStepsAndTags expects exactly two labels because
        // of this.
        tags.edit_id = 1;
        tags.tags = new ArrayList<>(Arrays.asList(1, 2));
        peer.send(WALK_TOGETHER, "TagEdit", tags, null);
        WalkTogetherHeartBeatReq beat = new WalkTogetherHeartBeatReq();
        // The peer beats 0.01 degrees north and east of the square's own fix (39.9, 116.4), so it
        // lies close by.
        beat.latitude = 39.91;
        beat.longitude = 116.41;
        peer.send(WALK_TOGETHER, "HeatBeat", beat, null);
        final TogetherFragment square = openSquare();
        // The info window's step text view exists only after the square has loaded the nearby
        // peer.
        StepsTestSupport.await(() -> square.getView().findViewById(R.id.stepTextView) != null);
        return square;
    }

    @Test
    public void theSquareShowsANearbySecondUser() throws Exception {
        TogetherFragment square = squareWithPeer();
        // The nick is "user" followed by the peer's uid, and the step text is 4321 followed by the
        // unit character.
        assertEquals("user" + peer.uid, text(square.getView(), R.id.nickView));
        assertEquals("4321步", text(square.getView(), R.id.stepTextView));
    }

    @Test
    public void theSquareGivesUpLocatingAfterThreeFixesWithoutACity() throws Exception {
        TogetherFragment square = openSquare();
        square.getView().findViewById(R.id.locationBtn).performClick();
        // The fixes are 39.900, 39.901 and 39.902, so each one is a distinct location. The test
        // expects the retry count to stop at 3 when no city is resolved.
        for (int fix = 0; fix < 3; fix++) {
            locate(39.9 + fix / 1000.0, 116.4);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, square.locationRetryCount);
    }

    /** Opens the peer's card by tapping its info window. */
    private static void openCard(TogetherFragment square) {
        View window = square.getView().findViewById(R.id.stepTextView);
        // Climbs from the step text to the first ancestor with a click listener, which is the info
        // window's clickable container.
        while (!window.hasOnClickListeners()) {
            window = (View) window.getParent();
        }
        window.performClick();
        assertEquals(View.VISIBLE, square.swipeCard.getVisibility());
    }

    @Test
    public void theCardShowsStepsAndTags() throws Exception {
        final TogetherFragment square = squareWithPeer();
        openCard(square);
        // Two label children match the peer's tags 1 and 2 set in squareWithPeer.
        StepsTestSupport.await(() -> ((ViewGroup) square.swipeCard.findViewById(R.id.labelLayout)).getChildCount() == 2);
        assertTrue(text(square.swipeCard, R.id.stepView).contains("4321"));
    }

    @Test
    public void aLikeReachesThePeersLikeRecord() throws Exception {
        TogetherFragment square = squareWithPeer();
        openCard(square);
        // Tapping the like count sends my like to the peer.
        square.swipeCard.findViewById(R.id.likeCountView).performClick();
        final WalkTogetherInteractRecordReq records = new WalkTogetherInteractRecordReq();
        // First page, ten records per page.
        records.pageno = 1;
        records.pagenum = 10;
        // This polls as the peer until its record count reaches 1, since the like reaches the
        // server asynchronously.
        StepsTestSupport.await(() -> peer.send(WALK_TOGETHER, "InteractRecord", records,
                new WalkTogetherInteractRecordResp()).interact_cnt == 1);
        // The single record must name me as the one who liked.
        assertEquals(me, peer.send(WALK_TOGETHER, "InteractRecord", records,
                new WalkTogetherInteractRecordResp()).interact_list.get(0).interact_uid);
    }

    @Test
    public void aRandomMatchPairsTwoMatchingUsers() throws Exception {
        UMStartMatchReq waiting = new UMStartMatchReq();
        waiting.uid = peer.uid;
        peer.send("Sport.UserMatchServer.UserMatchObj", "StartMatch", waiting, null);
        // This flag is stored before the match screen opens.
        SharedPreferenceUtil.writeBoolean("notice.bind", true);
        final TogetherMatchActivity match = Robolectric.buildActivity(TogetherMatchActivity.class).setup().get();
        match.findViewById(R.id.matchingBtn).performClick();
        // Matching completes on timers, so awaitTimed advances the looper clock rather than only
        // idling it.
        awaitTimed(() -> shadowOf(match).peekNextStartedActivity() != null);
        Intent walk = shadowOf(match).getNextStartedActivity();
        assertEquals(TogetherFragmentActivity.class.getName(), walk.getComponent().getClassName());
        // The started walk screen must carry the peer's uid and the group id the server gave the
        // peer's walk.
        assertEquals(peer.uid, walk.getLongExtra("key_peer_uid", 0));
        CheckOrbitInfoRsp peerWalk = peer.send(PAIR, "CheckOrbitInfo", new CheckOrbitInfoReq(), new CheckOrbitInfoRsp());
        // The session id equals the peer's orbit group id, so both users share one group.
        assertEquals(peerWalk.orbit_info.group_id, walk.getStringExtra("key_session_id"));
    }

    /** I invite the peer from its card's intent; answers the walk screen once the peer has the invite. */
    private TogetherFragmentActivity invitePeer() throws Exception {
        // The intent is built the way the peer's card builds it: a C2C session keyed by the peer's
        // uid, with the invite action.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TogetherFragmentActivity.class);
        intent.putExtra("key_session_type", TogetherFragmentActivity.SESSION_TYPE_C2C);
        intent.putExtra("key_session_id", String.valueOf(peer.uid));
        intent.putExtra("key_peer_uid", peer.uid);
        intent.putExtra("key_action", TogetherFragmentActivity.ACTION_INVITE);
        // setup() runs create, start and resume; the controller is kept in walkScreen.
        walkScreen = Robolectric.buildActivity(TogetherFragmentActivity.class, intent).setup();
        // The peer's first custom IM message is the invite, so the screen is returned only once it
        // has arrived.
        StepsTestSupport.await(() -> peer.lastCustom() != null);
        return walkScreen.get();
    }

    /** The peer accepts the invite: both walk, and my walk screen turns into the group walk. */
    private TogetherGroupFragment acceptedWalk() throws Exception {
        final TogetherFragmentActivity walk = invitePeer();
        // The invite payload holds my uid as host and the invite_id the reply must quote.
        JSONObject invite = peer.lastCustom().getJSONObject("invite_msg");
        assertEquals(me, invite.getLong("host_uid"));
        InviteReplyReq reply = new InviteReplyReq();
        reply.invite_id = invite.getLong("invite_id");
        // reply_type 1 is the accepting reply.
        reply.reply_type = 1;
        peer.send(PAIR, "InviteReply", reply, null);
        // Accepting swaps the main content of my walk screen for a TogetherGroupFragment; this
        // waits for that swap.
        StepsTestSupport.await(() -> walk.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof TogetherGroupFragment);
        return (TogetherGroupFragment) walk.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void anAcceptedInviteStartsTheWalkForBoth() throws Exception {
        TogetherGroupFragment group = acceptedWalk();
        CheckOrbitInfoReq check = new CheckOrbitInfoReq();
        CheckOrbitInfoRsp peerWalk = peer.send(PAIR, "CheckOrbitInfo", check, new CheckOrbitInfoRsp());
        // The peer's walk must list me as partner and share my group session id.
        assertEquals(me, peerWalk.orbit_info.partner_uid);
        assertEquals(peerWalk.orbit_info.group_id, group.sessionId);
        // The IM group behind the session holds exactly the two walkers.
        assertEquals(2, ImServer.groupMembers(group.sessionId).size());
    }

    @Test
    public void anUnansweredInviteIsCancelledForThePeerWhenItsTimeRunsOut() throws Exception {
        OrbitInviteReq earlier = new OrbitInviteReq();
        // Before my invite, the peer sends an invite of its own to a third user and withdraws it.
        earlier.partner_uid = new TogetherPeer("openid-other").uid;
        CancelInviteReq withdrawn = new CancelInviteReq();
        withdrawn.invite_id = peer.send(PAIR, "OrbitInvite", earlier, new OrbitInviteRsp()).invite_id;
        peer.send(PAIR, "CancelInvite", withdrawn, null);
        TogetherFragmentActivity walk = invitePeer();
        long inviteId = peer.lastCustom().getJSONObject("invite_msg").getLong("invite_id");
        // Waits, advancing the looper clock, until the peer's latest custom message is a cancel
        // notice.
        awaitTimed(() -> peer.lastCustom().has("cancel_msg"));
        // The cancel notice the peer got must name my invite, not the peer's earlier withdrawn
        // one.
        assertEquals(inviteId, peer.lastCustom().getJSONObject("cancel_msg").getLong("invite_id"));
        // With the invite gone, my walk screen finishes.
        assertTrue(walk.isFinishing());
    }

    @Test
    public void theWalkComesBackWhenTheScreenIsRecreated() throws Exception {
        acceptedWalk();
        // recreate() destroys and rebuilds the activity, so the group walk must be restored from
        // saved state.
        walkScreen.recreate();
        assertTrue(walkScreen.get().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof TogetherGroupFragment);
    }

    @Test
    public void aJumpToAnotherChatWhileTheScreenIsOpenShowsThatChat() throws Exception {
        // The other user is created first so its account exists when the chat opens.
        long other = new TogetherPeer("openid-other").uid;
        invitePeer();
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), TogetherFragmentActivity.class);
        chat.putExtra("key_session_type", TogetherFragmentActivity.SESSION_TYPE_C2C);
        chat.putExtra("key_session_id", String.valueOf(other));
        chat.putExtra("key_peer_uid", other);
        // The new intent goes to the already running screen, not to a new activity.
        walkScreen.newIntent(chat);
        ShadowLooper.idleMainLooper();
        // After idling, the main fragment must belong to the other user.
        assertEquals(other, ((BaseTogetherFragment) walkScreen.get().getSupportFragmentManager().findFragmentById(R.id.main_content)).peerUid);
    }

    @Test
    public void closingTheWalkScreenLetsGoOfItsMemberObserver() throws Exception {
        MemberManager members = (MemberManager) QQSportApplication.getInstance().getManager(3);
        // The observer count is taken before any walk exists; after full teardown it must return
        // to this number.
        int before = members.countObservers();
        acceptedWalk();
        // Runs the rest of the lifecycle so the screen's destroy path removes its observer.
        walkScreen.pause().stop().destroy();
        assertEquals(before, members.countObservers());
    }

    /** The partner has a face picture; tapping it on the walk opens it with the partner's tags. */
    @Test
    public void tappingThePartnersFaceOpensItForThePartner() throws Exception {
        UserCenterReq face = new UserCenterReq();
        face.personal_data = new PersonalData();
        // edit_idx 2 with a three-byte head picture; the test only needs the bytes to be present.
        face.personal_data.edit_idx = 2;
        face.personal_data.headPic_bin = new byte[]{1, 2, 3};
        peer.send("Sport.UserCenterServer.UserCenterObj", "SetPersonData", face, null);
        TogetherGroupFragment group = acceptedWalk();
        final View faceView = group.getView().findViewById(R.id.leftFaceView);
        // This waits until the face view holds the partner's data, which the click handler needs.
        StepsTestSupport.await(() -> faceView.getTag(R.id.headerView) != null);
        faceView.performClick();
        Intent zoom = shadowOf(group.getActivity()).getNextStartedActivity();
        assertEquals(FaceZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen is started for the partner, identified by its uid.
        assertEquals(peer.uid, zoom.getLongExtra("key_peer_uid", 0));
    }

    /** A walk task of someone whose name isn't known is labelled with their uid, not the name the last task showed. */
    @Test
    public void aTaskOfAnUnknownWalkerShowsItsUid() throws Exception {
        final TogetherGroupFragment group = acceptedWalk();
        Context context = group.getActivity();
        // This first task comes from the peer, whose nick is known, so the label reads "user" plus
        // its uid.
        group.taskView.onTaskAdd(new StepTaskInfo(context, peer.uid, AbsTaskInfo.TASK_STEP_800, AbsTaskInfo.TEMPLATE_STEP, "800", 800, 0, ""));
        group.getView().findViewById(R.id.tagView1).performClick();
        StepsTestSupport.await(() -> text(group.taskAnimView, R.id.nickView).equals("user" + peer.uid));
        // The second task comes from uid 987654321, which has no known name. The label must show
        // the bare uid rather than the previous nick.
        group.taskView.onTaskAdd(new StepTaskInfo(context, 987654321L, AbsTaskInfo.TASK_FREQ_100, AbsTaskInfo.TEMPLATE_FREQ, "100", 0, 100, ""));
        group.getView().findViewById(R.id.tagView2).performClick();
        // No await is needed here because the previous nick would still match and hide a stale
        // label.
        assertEquals("987654321", text(group.taskAnimView, R.id.nickView));
    }

    @Test
    public void aChatTextReachesThePeerAndItsReplyIsShown() throws Exception {
        final TogetherGroupFragment group = acceptedWalk();
        // The text button opens the text panel, which is filled and then sent with btnUp.
        group.getView().findViewById(R.id.btnText).performClick();
        ((TextView) group.getView().findViewById(R.id.textPanel)).setText("hello");
        group.getView().findViewById(R.id.btnUp).performClick();
        StepsTestSupport.await(() -> peer.lastText() != null);
        assertEquals("hello", peer.lastText());

        TIMMessage reply = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("hi back");
        reply.addElement(elem);
        // The peer answers in the walk's group conversation through its own IM login.
        peer.im.getConversation(TIMConversationType.Group, group.sessionId).sendMessage(reply, null);
        // Polls the chat adapter until its newest item's summary is the peer's reply.
        StepsTestSupport.await(() -> "hi back".equals(String.valueOf(
                ((AbsMessage) group.adapter.getItem(group.adapter.getCount() - 1)).getSummary())));
    }

    @Test
    public void theAlbumOpenedFromTheWalkChatShowsSendOnItsButton() throws Exception {
        // Prepares a device album holding one picture, as PicturesAndChatsTest does.
        PicturesAndChatsTest.albumWithAPicture();
        TogetherGroupFragment group = acceptedWalk();
        group.getView().findViewById(R.id.btnPhoto).performClick();
        ArrayList<View> album = new ArrayList<>();
        // The album option in the latest dialog is found by its visible text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(album, "相册", View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        // Robolectric only records started activities, so each screen is built by hand from the
        // intent its predecessor started for a result.
        CoverListActivity albums = Robolectric.buildActivity(CoverListActivity.class,
                shadowOf(group.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        ((ListView) ((ViewGroup) albums.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class,
                shadowOf(albums).getNextStartedActivityForResult().intent).setup().get();
        // Opened from the walk chat, the photo list's submit button shows the send label.
        assertEquals("发送", ((TextView) photos.findViewById(R.id.submitBtn)).getText().toString());
    }

    /** The peer reports where it is and its total steps on its side of the walk. */
    private void peerAt(double lat, double lon, int steps) {
        // The peer looks up its current orbit id, then reports one point there with the given
        // total steps.
        CheckOrbitInfoRsp walk = peer.send(PAIR, "CheckOrbitInfo", new CheckOrbitInfoReq(), new CheckOrbitInfoRsp());
        OrbitPointReportReq report = new OrbitPointReportReq();
        report.orbit_id = walk.orbit_info.orbit_id;
        report.point_info_list = new ArrayList<>(Arrays.asList(
                TogetherManager.createOrbitPoint(report.orbit_id, steps, 1, lat, lon, "110000", 10)));
        peer.send(PAIR, "OrbitPointReport", report, null);
    }

    /** Runs the main looper with time (the walk reports on timers) until the condition holds. */
    private static void awaitTimed(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds, each advancing the main looper clock by one second and sleeping 20
        // ms, so up to 300 simulated seconds before "timed out".
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void thePeersReportedPointsComeBackAsItsRoute() throws Exception {
        final TogetherGroupFragment group = acceptedWalk();
        // Reads the map context's private polylines list by reflection; the reference stays live,
        // so later additions are visible.
        Field field = TogetherMapContext.class.getDeclaredField("polylines");
        field.setAccessible(true);
        final List<?> route = (List<?>) field.get(group.mapContext);
        // First the peer reports a point at 39.9100, and my own fix nearby sets off my reports.
        peerAt(39.9100, 116.4100, 10);
        locate(39.9000, 116.4000);
        // Waits until the fragment holds the peer's first latitude.
        awaitTimed(() -> group.peerLatitude == 39.91);
        // The second point lies 0.0005 degrees further north; once a route line exists, the stored
        // latitude must be this newer one.
        peerAt(39.9105, 116.4100, 80);
        locate(39.9003, 116.4000);
        awaitTimed(() -> !route.isEmpty());
        assertEquals(39.9105, group.peerLatitude, 1e-9);
    }

    @Test
    public void endingTheWalkShowsTheSummaryOfThePoints() throws Exception {
        final TogetherGroupFragment group = acceptedWalk();
        // The peer reports totals of 100 and then 600 steps.
        peerAt(39.9100, 116.4100, 100);
        peerAt(39.9110, 116.4100, 600);
        group.sendEndTogether();
        // The summary shows the peer's difference: 600 - 100 = 500 steps.
        StepsTestSupport.await(() -> group.endDialog.isShowing()
                && text(group.endDialog.getWindow().getDecorView(), R.id.peerStepView).equals("500步"));
    }

    @Test
    public void theSummarysTrackButtonOpensTheTrackPageOfTheWalksGroup() throws Exception {
        final TogetherGroupFragment group = acceptedWalk();
        group.sendEndTogether();
        StepsTestSupport.await(() -> group.endDialog.isShowing());
        group.endDialog.findViewById(R.id.showHisView).performClick();
        Intent track = shadowOf(group.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), track.getComponent().getClassName());
        // The track page URL ends with gid= followed by the walk's group session id.
        assertEquals("https://walk.example/page/fellow/track?gid=" + group.sessionId, track.getStringExtra("url"));
    }

    @Test
    public void thePeerEndingTheWalkEndsItHereAndLaterListenersStillHearIt() throws Exception {
        final TogetherGroupFragment group = acceptedWalk();
        // Holds the group ids reported to onGroupQuit; the list is safe to read while other
        // threads add to it.
        final List<String> quits = new CopyOnWriteArrayList<>();
        ((TogetherManager) QQSportApplication.getInstance().getManager(5)).registeTogetherListener((TogetherInterface) Proxy.newProxyInstance(
                TogetherInterface.class.getClassLoader(), new Class<?>[]{TogetherInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onGroupQuit")) {
                        quits.add((String) args[0]);
                    }
                    // equals answers by identity, and every other call on the proxy returns null.
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                }));
        OrbitEndReq end = new OrbitEndReq();
        // The peer looks up its orbit id and ends its own walk.
        end.orbit_id = peer.send(PAIR, "CheckOrbitInfo", new CheckOrbitInfoReq(), new CheckOrbitInfoRsp()).orbit_info.orbit_id;
        peer.send(PAIR, "OrbitEnd", end, null);
        // The listener registered after the walk began must still hear the quit for this group.
        StepsTestSupport.await(() -> quits.contains(group.sessionId));
        // My walk shows the end tips once the peer has ended the walk.
        assertEquals(View.VISIBLE, group.getView().findViewById(R.id.endTips).getVisibility());
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
