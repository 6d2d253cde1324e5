package com.tencent.qqsport.component.wns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import Odin.BindPhoneReq;
import Odin.BindPhoneRsp;
import Odin.SendVerifyCodeReq;
import Odin.SendVerifyCodeRsp;
import Sport.CheckOrbitInfoReq;
import Sport.CheckOrbitInfoRsp;
import Sport.DaySteps;
import Sport.Steps7DayQueryReq;
import Sport.Steps7DayQueryRsp;
import Sport.StepsReportReq;
import Sport.StepsReportRsp;
import Sport.UMStartMatchReq;
import Sport.UMStartMatchRsp;
import Sport.WalkTogetherHeartBeatReq;
import Sport.WalkTogetherSquareListReq;
import Sport.WalkTogetherSquareListResp;
import Sport.WNSExt;

import com.example.walkserver.WalkServer;
import com.tencent.imsdk.ImServer;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.network.WnsRequestHandler;
import com.tencent.qqsport.network.midas.MidasInfo;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.pb.SportPb;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Requests go WnsAgent → WnsClient → the in-process server and back, as the app sends them. */
@RunWith(RobolectricTestRunner.class)
public class WnsAgentServerTest {
    private WnsClient client;
    private AccountInfo me;
    /** The user the requests are sent as (the header creator reads it). */
    private AccountInfo current;

    /** Signs in through the client the way LoginManager does (QQ connect, then the session). */
    private AccountInfo signIn(final String openId) throws InterruptedException {
        final AccountInfo[] out = new AccountInfo[1];
        final CountDownLatch done = new CountDownLatch(1);
        client.oAuthPasswordQQ(openId, "token-" + openId, System.currentTimeMillis() / 1000 + 3600, new RemoteCallback.OAuthLocalCallback() {
            @Override
            public void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult result) {
                final AccountInfo info = result.getAccountInfo();
                AccountDB.cacheA2Ticket(info.getNameAccount(), result.getTicket());
                client.oAuthLogin(info.getNameAccount(), info.getUid(), false, true, 0, new RemoteCallback.LoginCallback() {
                    @Override
                    public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
                        assertEquals(0, loginResult.getResultCode());
                        out[0] = info;
                        done.countDown();
                    }
                }, 3);
            }
        });
        done.await(5, TimeUnit.SECONDS);
        assertNotNull(out[0]);
        return out[0];
    }

    @Before
    public void setUp() throws InterruptedException {
        WalkServer.get().reset();
        ImServer.reset();
        client = new WnsClient(RuntimeEnvironment.getApplication());
        me = signIn("openid-a");
        current = me;
        WnsAgent.INSTANCE.setWnsClient(client);
        WnsAgent.INSTANCE.setWnsRequestHeaderCreator(new WnsAgent.WnsRequestHeaderCreator() {
            @Override
            public String getWnsUin() {
                return "";
            }

            @Override
            public String getWnsUid() {
                return current.getUid();
            }

            @Override
            public SportPb.SportReqComm create(String subcmd) {
                SportPb.SportReqComm comm = new SportPb.SportReqComm();
                comm.subCmd.set(subcmd);
                comm.uid.set(Long.parseLong(current.getUid()));
                return comm;
            }

            @Override
            public WNSExt createExt(String subcmd) {
                WNSExt ext = new WNSExt();
                ext.uid = current.getUid();
                return ext;
            }
        });
    }

    private static <T> T send(String servant, String func, Object req, Class<T> rspClass) {
        WnsRequestMessage message = WnsRequestMessage.newBuilder().setCmd(servant).setSubCmd(func).build();
        message.setRequestObject(req);
        WnsResponseMessage<T> rsp = WnsAgent.INSTANCE.sendWnsTafRequest(message, rspClass).toBlocking().first();
        return rsp.getResponseObject();
    }

    @Test
    public void reportedStepsComeBackInTheSevenDayQuery() {
        int today = (int) TimeUtil.getCurrentTimeStampAtDayBeginInSec();
        int yesterday = today - 24 * 3600;
        StepsReportReq report = new StepsReportReq();
        report.day_steps = new ArrayList<DaySteps>();
        report.day_steps.add(new DaySteps(yesterday, 12000, true));
        report.day_steps.add(new DaySteps(today, 3456, false));
        StepsReportRsp reported = send("Sport.StepsReportServer.StepsReportObj", "Report", report, StepsReportRsp.class);
        assertEquals(3456, reported.today_steps);

        Steps7DayQueryReq query = new Steps7DayQueryReq();
        query.query_uid = Long.parseLong(me.getUid());
        Steps7DayQueryRsp week = send("Sport.StepsReportServer.StepsReportObj", "Query7DaySteps", query, Steps7DayQueryRsp.class);
        assertEquals(2, week.day_steps.size());
        assertEquals(yesterday, week.day_steps.get(0).day_time);
        assertEquals(12000, week.day_steps.get(0).steps);
        assertEquals(3456, week.day_steps.get(1).steps);
    }

    @Test
    public void aRejectedRequestSurfacesAsWnsExceptionWithTheServerCode() {
        SendVerifyCodeReq sendCode = new SendVerifyCodeReq();
        sendCode.phone = "13800000000";
        send("Odin.VerifyCodeServer.VerifyCodeObj", "sendVerifyCode", sendCode, SendVerifyCodeRsp.class);
        String sms = WalkServer.get().lastSms("13800000000");
        String code = sms.substring(sms.length() - 6);

        BindPhoneReq bind = new BindPhoneReq();
        bind.phone = "13800000000";
        bind.code = code.equals("000000") ? "111111" : "000000";
        try {
            send("Odin.AccountServer.AccountObj", "bindPhone", bind, BindPhoneRsp.class);
            fail("a wrong code was accepted");
        } catch (RuntimeException e) {
            WnsException wns = (WnsException) e.getCause();
            assertEquals(20013, wns.errorCode);
        }
        bind.code = code;
        assertEquals(0, send("Odin.AccountServer.AccountObj", "bindPhone", bind, BindPhoneRsp.class).ret);
    }

    @Test
    public void walletBalanceRoundTripsThroughSportReqAndSportRsp() {
        Account account = new Account();
        account.openId = "openid-a";
        account.loginType = 1;
        account.accessToken = "token-openid-a";
        MidasInfo empty = WnsRequestHandler.INSTANCE.midasRequest(new MidasPay(MidasPay.QUERY_CMD, account, 1001)).toBlocking().first();
        assertEquals(0, empty.midasInfoQuery.balance);

        WalkServer.get().credit(Long.parseLong(me.getUid()), 1001, 250, "reward");
        MidasInfo after = WnsRequestHandler.INSTANCE.midasRequest(new MidasPay(MidasPay.QUERY_CMD, account, 1001)).toBlocking().first();
        assertEquals(250, after.midasInfoQuery.balance);
        assertEquals(1, after.midasInfoQuery.present_num);
    }

    private UMStartMatchRsp match(AccountInfo who) {
        current = who;
        UMStartMatchReq req = new UMStartMatchReq();
        req.uid = Long.parseLong(who.getUid());
        return send("Sport.UserMatchServer.UserMatchObj", "StartMatch", req, UMStartMatchRsp.class);
    }

    @Test
    public void twoMatchingUsersArePairedIntoOneWalkGroup() throws InterruptedException {
        AccountInfo other = signIn("openid-b");
        assertEquals(0, match(me).match_result);
        UMStartMatchRsp paired = match(other);
        assertEquals(Long.parseLong(me.getUid()), paired.match_uid);

        CheckOrbitInfoRsp walk = send("Sport.PairRecordsServer.PairRecordsObj", "CheckOrbitInfo", new CheckOrbitInfoReq(), CheckOrbitInfoRsp.class);
        assertEquals(1, walk.is_walking);
        assertEquals(Long.parseLong(me.getUid()), walk.orbit_info.partner_uid);
        assertEquals(2, ImServer.groupMembers(walk.orbit_info.group_id).size());
        // a walk in progress: matching again answers the unfinished-walk result
        assertEquals(103003, match(me).match_result);
    }

    @Test
    public void squareListsTheUsersWhoseLastHeartbeatIsInTheBounds() throws InterruptedException {
        AccountInfo other = signIn("openid-b");
        WalkTogetherHeartBeatReq beat = new WalkTogetherHeartBeatReq();
        beat.latitude = 39.9;
        beat.longitude = 116.4;
        send("Sport.WalkTogetherServer.WalkTogetherObj", "HeatBeat", beat, null);
        current = other;
        beat.latitude = 31.2;
        beat.longitude = 121.5;
        send("Sport.WalkTogetherServer.WalkTogetherObj", "HeatBeat", beat, null);

        WalkTogetherSquareListReq bounds = new WalkTogetherSquareListReq();
        bounds.lb_lat = 39;
        bounds.lb_lon = 116;
        bounds.rt_lat = 41;
        bounds.rt_lon = 117;
        WalkTogetherSquareListResp square = send("Sport.WalkTogetherServer.WalkTogetherObj", "SquareUserList", bounds, WalkTogetherSquareListResp.class);
        assertEquals(1, square.total_user);
        assertEquals(Long.parseLong(me.getUid()), square.square_user_list.get(0).uid);
    }
}
