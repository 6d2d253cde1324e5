package com.tencent.qqsport.component.wns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import Sport.CheckOrbitInfoReq;
import Sport.CheckOrbitInfoRsp;
import Sport.DaySteps;
import Sport.Steps7DayQueryRsp;
import Sport.UMStartMatchReq;
import Sport.UMStartMatchRsp;
import Sport.WNSExt;
import Sport.WalkTogetherHeartBeatReq;
import Sport.WalkTogetherSquareListResp;

import com.example.walkserver.WalkServer;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.imsdk.ImServer;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.network.WnsAccountHandler;
import com.tencent.qqsport.network.WnsReportHandler;
import com.tencent.qqsport.network.WnsRequestHandler;
import com.tencent.qqsport.network.WnsSmsHandler;
import com.tencent.qqsport.network.WnsTogetherHandler;
import com.tencent.qqsport.network.midas.MidasInfo;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.pb.SportPb;
import com.tencent.qqsport.step.StepInfo;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Requests go through WnsAgent as QQSportApplication joins it (its WnsClient and header creator)
 * to the in-process server and back; the user signs in with LoginManager's QQ connect flow.
 */
@RunWith(RobolectricTestRunner.class)
public class WnsAgentServerTest {
    private long me;

    @Before
    public void signIn() throws Exception {
        WalkServer.get().reset();
        // the app starts up first (its state machine reads the stored account in the background)
        for (int i = 0; i < 200 && !QQSportApplication.getInstance().getStateMachine().isAppInit(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        final String[] result = new String[1];
        LoginManager.INSTANCE.addLoginListener(new LoginManager.LoginListener() {
            @Override
            public void onLoginSuccess(Account account) {
                result[0] = "ok";
            }

            @Override
            public void onLoginFailed(int resultCode, String errMsg) {
                result[0] = resultCode + " " + errMsg;
            }

            @Override
            public void onLogout() {
            }
        });
        LoginManager.INSTANCE.loginByQQConect(new JSONObject().put("openid", "openid-a").put("access_token", "token-a")
                .put("expires_time", System.currentTimeMillis() / 1000 + 3600));
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("ok", result[0]);
        me = LoginManager.INSTANCE.getUid();
    }

    @Test
    public void reportedStepsComeBackInTheSevenDayQuery() {
        int today = TimeUtil.getCurrentTimeStampAtDayBeginInSec();
        List<StepInfo> days = new ArrayList<StepInfo>();
        days.add(new StepInfo(today - 24 * 3600, 12000, true));
        days.add(new StepInfo(today, 3456, false));
        assertEquals(3456, WnsReportHandler.INSTANCE.reportStepInfo(days).toBlocking().first().mSteps);

        Steps7DayQueryRsp week = WnsReportHandler.INSTANCE.get7DayStep(me).toBlocking().first();
        assertEquals(2, week.day_steps.size());
        DaySteps yesterday = week.day_steps.get(0);
        assertEquals(today - 24 * 3600, yesterday.day_time);
        assertEquals(12000, yesterday.steps);
        assertEquals(3456, week.day_steps.get(1).steps);
    }

    @Test
    public void aRejectedRequestSurfacesAsWnsExceptionWithTheServerCode() {
        WnsSmsHandler.INSTANCE.sendVerifyCode("13800000000").toBlocking().first();
        String sms = WalkServer.get().lastSms("13800000000");
        String code = sms.substring(sms.length() - 6);
        try {
            WnsAccountHandler.INSTANCE.bindMobile("13800000000", code.equals("000000") ? "111111" : "000000").toBlocking().first();
            fail("a wrong code was accepted");
        } catch (RuntimeException e) {
            assertEquals(20013, ((WnsException) e.getCause()).errorCode);
        }
        assertEquals(0, WnsAccountHandler.INSTANCE.bindMobile("13800000000", code).toBlocking().first().ret);
    }

    @Test
    public void walletBalanceRoundTripsThroughSportReqAndSportRsp() {
        Account account = AccountManager.getInstance().getAccount();
        MidasInfo empty = WnsRequestHandler.INSTANCE.midasRequest(new MidasPay(MidasPay.QUERY_CMD, account, 1001)).toBlocking().first();
        assertEquals(0, empty.midasInfoQuery.balance);

        WalkServer.get().credit(me, 1001, 250, "reward");
        MidasInfo after = WnsRequestHandler.INSTANCE.midasRequest(new MidasPay(MidasPay.QUERY_CMD, account, 1001)).toBlocking().first();
        assertEquals(250, after.midasInfoQuery.balance);
        assertEquals(1, after.midasInfoQuery.present_num);
    }

    /** A second user signs in on a client of its own; WnsAgent then sends as that user. */
    private long actAsSecondUser() throws InterruptedException {
        final WnsClient client = new WnsClient(null);
        final String[] uid = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        client.oAuthPasswordQQ("openid-b", "token-b", 0, new RemoteCallback.OAuthLocalCallback() {
            @Override
            public void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult result) {
                final AccountInfo info = result.getAccountInfo();
                AccountDB.cacheA2Ticket(info.getNameAccount(), result.getTicket());
                client.oAuthLogin(info.getNameAccount(), info.getUid(), false, true, 0, new RemoteCallback.LoginCallback() {
                    @Override
                    public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
                        uid[0] = loginResult.getResultCode() == 0 ? info.getUid() : null;
                        done.countDown();
                    }
                }, 3);
            }
        });
        done.await(5, TimeUnit.SECONDS);
        assertNotNull(uid[0]);
        WnsAgent.INSTANCE.setWnsRequestHeaderCreator(new WnsAgent.WnsRequestHeaderCreator() {
            @Override
            public String getWnsUin() {
                return "";
            }

            @Override
            public String getWnsUid() {
                return uid[0];
            }

            @Override
            public SportPb.SportReqComm create(String subcmd) {
                return new SportPb.SportReqComm();
            }

            @Override
            public WNSExt createExt(String subcmd) {
                return new WNSExt();
            }
        });
        return Long.parseLong(uid[0]);
    }

    private static <T> T send(String func, Object req, Class<T> rspClass) {
        WnsRequestMessage message = WnsRequestMessage.newBuilder().setCmd(func.startsWith("Start")
                ? "Sport.UserMatchServer.UserMatchObj" : "Sport.WalkTogetherServer.WalkTogetherObj").setSubCmd(func).build();
        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, rspClass).toBlocking().first().getResponseObject();
    }

    @Test
    public void twoMatchingUsersArePairedIntoOneWalkGroup() throws InterruptedException {
        assertEquals(0, WnsTogetherHandler.INSTANCE.matchTogether(me, 39.9, 116.4, "110000", 0, 0).toBlocking().first().match_result);
        long other = actAsSecondUser();
        UMStartMatchReq start = new UMStartMatchReq();
        start.uid = other;
        UMStartMatchRsp paired = send("StartMatch", start, UMStartMatchRsp.class);
        assertEquals(me, paired.match_uid);

        WnsRequestMessage check = WnsRequestMessage.newBuilder().setCmd("Sport.PairRecordsServer.PairRecordsObj").setSubCmd("CheckOrbitInfo").build();
        check.setRequestObject(new CheckOrbitInfoReq());
        CheckOrbitInfoRsp walk = WnsAgent.INSTANCE.sendWnsTafRequest(check, CheckOrbitInfoRsp.class).toBlocking().first().getResponseObject();
        assertEquals(1, walk.is_walking);
        assertEquals(me, walk.orbit_info.partner_uid);
        assertEquals(2, ImServer.groupMembers(walk.orbit_info.group_id).size());
        // a walk in progress: matching again answers the unfinished-walk result
        assertEquals(103003, send("StartMatch", start, UMStartMatchRsp.class).match_result);
    }

    @Test
    public void squareListsTheUsersWhoseLastHeartbeatIsInTheBounds() throws InterruptedException {
        WalkTogetherHeartBeatReq beat = new WalkTogetherHeartBeatReq();
        beat.latitude = 39.9;
        beat.longitude = 116.4;
        send("HeatBeat", beat, null);
        actAsSecondUser();
        beat.latitude = 31.2;
        beat.longitude = 121.5;
        send("HeatBeat", beat, null);

        WalkTogetherSquareListResp square = WnsTogetherHandler.INSTANCE.getWalkUserList(39, 116, 41, 117, "", 31.2, 121.5).toBlocking().first();
        assertEquals(1, square.total_user);
        assertEquals(me, square.square_user_list.get(0).uid);
        assertTrue(square.square_user_list.get(0).latitude > 39);
    }
}
