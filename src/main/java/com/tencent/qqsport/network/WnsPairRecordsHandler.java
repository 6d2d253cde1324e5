/*
 * Wraps the pair-run ("陪跑") operations of the Sport.PairRecordsServer.PairRecordsObj service as
 * RxJava observables: inviting, cancelling and replying to invites, reporting track points and
 * pace, ending a track, and querying summary and in-progress track info. Each method builds a
 * WnsRequestMessage with that shared command and its own sub-command, fills the matching request
 * struct, sends it through WnsAgent.INSTANCE.sendWnsTafRequest, and maps the response envelope to
 * its payload, or to a ResultInfo for the invite cancel and reply calls. A static, lock-guarded
 * map hands out one ReplaySubject per command string.
 */
package com.tencent.qqsport.network;

import Sport.CancelInviteReq;
import Sport.CancelInviteRsp;
import Sport.CheckOrbitInfoReq;
import Sport.CheckOrbitInfoRsp;
import Sport.GetSummaryInfoReq;
import Sport.GetSummaryInfoRsp;
import Sport.InviteReplyReq;
import Sport.InviteReplyRsp;
import Sport.OrbitEndReq;
import Sport.OrbitEndRsp;
import Sport.OrbitInviteReq;
import Sport.OrbitInviteRsp;
import Sport.OrbitPace;
import Sport.OrbitPaceReportReq;
import Sport.OrbitPaceReportRsp;
import Sport.OrbitPoint;
import Sport.OrbitPointReportReq;
import Sport.OrbitPointReportRsp;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;
import com.tencent.qqsport.data.ResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

public enum WnsPairRecordsHandler {
    INSTANCE;

    private static final String TAG = "WnsPairRecordsHandler";
    /**
     * Cache of one ReplaySubject per command key; guarded by synchronizing on the map itself in
     * getSubjectByCmd.
     */
    public static HashMap<String, ReplaySubject> subjectMap = new HashMap<>();

    /**
     * Lazily creates the subject for cmd on first request and returns that same instance on every
     * later call with an equal key, so all callers for a command share one replaying stream; the
     * check and insert happen under one lock so two threads cannot create two subjects for the
     * same key.
     */
    public static ReplaySubject getSubjectByCmd(String cmd) {
        ReplaySubject subject = null;
        synchronized (subjectMap) {
            if (subjectMap.containsKey(cmd)) {
                subject = subjectMap.get(cmd);
            }else{
                subject = ReplaySubject.create();
                subjectMap.put(cmd, subject);
            }
        }
        return subject;
    }

    /**
     * 邀请陪跑
     */
    public Observable<OrbitInviteRsp> invite(long partner_uid) {
        // The command names the server object shared by every call here; only the sub-command
        // picks the operation, so a new operation needs its sub-command string to match the server
        // exactly.
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.PairRecordsServer.PairRecordsObj")
                .setSubCmd("OrbitInvite").build();

        OrbitInviteReq req = new OrbitInviteReq();
        req.partner_uid = partner_uid;

        // The request struct must be attached before sending, since the agent serializes whatever
        // object the message carries at that point.
        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, OrbitInviteRsp.class)
                .map(new Func1<WnsResponseMessage<OrbitInviteRsp>, OrbitInviteRsp>() {
                    @Override
                    public OrbitInviteRsp call(WnsResponseMessage<OrbitInviteRsp> orbitInviteRspWnsResponseMessage) {
                        // Only the payload is passed on; the envelope is dropped, so subscribers
                        // see the deserialized OrbitInviteRsp as-is, including null if the agent
                        // produced none.
                        OrbitInviteRsp rsp = orbitInviteRspWnsResponseMessage.getResponseObject();
                        return rsp;
                    }
                });
    }

    /**
     * 取消邀请
     */
    public Observable<ResultInfo> cancelInvite(long invite_id) {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.PairRecordsServer.PairRecordsObj")
                .setSubCmd("CancelInvite").build();

        CancelInviteReq req = new CancelInviteReq();
        req.invite_id = invite_id;
        // host_uid is always sent as zero here; only invite_id varies per call.
        req.host_uid = 0;

        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, CancelInviteRsp.class)
                .map(new Func1<WnsResponseMessage<CancelInviteRsp>, ResultInfo>() {
                    @Override
                    public ResultInfo call(WnsResponseMessage<CancelInviteRsp> cancelInviteRspWnsResponseMessage) {
                        CancelInviteRsp rsp = cancelInviteRspWnsResponseMessage.getResponseObject();
                        ResultInfo info = new ResultInfo();
                        // Success is reported as resultCode 0 only when a response object came
                        // back; with a null payload the ResultInfo keeps whatever resultCode its
                        // constructor gives it.
                        if (rsp != null) {
                            info.resultCode = 0;
                        }
                        return info;
                    }
                });
    }

    /**
     * 邀请回复
     *
     * @param reply_type 回复类型
     * @param invite_id  对应邀请时生成的邀请ID
     */
    public Observable<ResultInfo> reply(int reply_type, long invite_id) {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.PairRecordsServer.PairRecordsObj")
                .setSubCmd("InviteReply").build();

        InviteReplyReq req = new InviteReplyReq();
        req.reply_type = reply_type;
        // invite_id must be the ID produced when the invite was created, so the server can match
        // the reply to it.
        req.invite_id = invite_id;

        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, InviteReplyRsp.class)
                .map(new Func1<WnsResponseMessage<InviteReplyRsp>, ResultInfo>() {
                    @Override
                    public ResultInfo call(WnsResponseMessage<InviteReplyRsp> inviteReplyRspWnsResponseMessage) {
                        InviteReplyRsp rsp = inviteReplyRspWnsResponseMessage.getResponseObject();
                        ResultInfo info = new ResultInfo();
                        // Same convention as cancelInvite: a non-null InviteReplyRsp yields
                        // resultCode 0, anything else leaves the default.
                        if (rsp != null) {
                            info.resultCode = 0;
                        }
                        return info;
                    }
                });
    }

    /**
     * 轨迹点上报
     *
     * @param orbit_id        轨迹ID
     * @param point_info_list 轨迹点数据列表
     */
    public Observable<OrbitPointReportRsp> orbitPointReport(long orbit_id, List<OrbitPoint> point_info_list) {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.PairRecordsServer.PairRecordsObj")
                .setSubCmd("OrbitPointReport").build();

        // Logs every point before sending; point_info_list must be non-null, since iterating it
        // here throws NullPointerException before any request is built.
        for (OrbitPoint one : point_info_list) {
            SLog.d(TAG, "orbitPointReport orbit_id=" + orbit_id + ",step=" + one.step + ",latitude=" + one.latitude + ",longitude=" + one.longitude + ",orbit_display=" + one.orbit_display);
        }

        OrbitPointReportReq req = new OrbitPointReportReq();
        req.orbit_id = orbit_id;
        // Points are copied into a fresh list, so the caller clearing or refilling its own list
        // after this call does not change the request's list; the OrbitPoint objects themselves
        // are shared, not copied.
        req.point_info_list = new ArrayList<>();
        req.point_info_list.addAll(point_info_list);

        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, OrbitPointReportRsp.class)
                .map(new Func1<WnsResponseMessage<OrbitPointReportRsp>, OrbitPointReportRsp>() {
                    @Override
                    public OrbitPointReportRsp call(WnsResponseMessage<OrbitPointReportRsp> orbitPointReportRspWnsResponseMessage) {
                        OrbitPointReportRsp rsp = orbitPointReportRspWnsResponseMessage.getResponseObject();
                        return rsp;
                    }
                });
    }

    /**
     * 轨迹配速数据上报
     *
     * @param pace_info_list 轨迹配速数据列表
     */
    public Observable<OrbitPaceReportRsp> orbitPaceReport(List<OrbitPace> pace_info_list) {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.PairRecordsServer.PairRecordsObj")
                .setSubCmd("OrbitPaceReport").build();

        // Unlike the point report, no orbit_id is set on the pace request; only the pace list is
        // sent.
        OrbitPaceReportReq req = new OrbitPaceReportReq();
        req.pace_info_list = new ArrayList<>();
        // Copied into a new list for the same reason as the point report; a null pace_info_list
        // throws NullPointerException from addAll.
        req.pace_info_list.addAll(pace_info_list);

        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, OrbitPaceReportRsp.class)
                .map(new Func1<WnsResponseMessage<OrbitPaceReportRsp>, OrbitPaceReportRsp>() {
                    @Override
                    public OrbitPaceReportRsp call(WnsResponseMessage<OrbitPaceReportRsp> orbitPaceReportRspWnsResponseMessage) {
                        OrbitPaceReportRsp rsp = orbitPaceReportRspWnsResponseMessage.getResponseObject();
                        return rsp;
                    }
                });
    }

    /**
     * 结束陪跑
     *
     * @param orbit_id 轨迹ID
     */
    public Observable<OrbitEndRsp> orbitEnd(long orbit_id) {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.PairRecordsServer.PairRecordsObj")
                .setSubCmd("OrbitEnd").build();

        OrbitEndReq req = new OrbitEndReq();
        // The track to end is identified only by orbit_id.
        req.orbit_id = orbit_id;

        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, OrbitEndRsp.class)
                .map(new Func1<WnsResponseMessage<OrbitEndRsp>, OrbitEndRsp>() {
                    @Override
                    public OrbitEndRsp call(WnsResponseMessage<OrbitEndRsp> orbitEndRspWnsResponseMessage) {
                        OrbitEndRsp rsp = orbitEndRspWnsResponseMessage.getResponseObject();
                        return rsp;
                    }
                });
    }

    /**
     * Fetches the summary for a finished or running track; group_id is passed through untouched
     * and may be null if the caller has none.
     */
    public Observable<GetSummaryInfoRsp> getSummaryInfo(long orbit_id, String group_id) {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.PairRecordsServer.PairRecordsObj")
                .setSubCmd("GetSummaryInfo").build();

        GetSummaryInfoReq req = new GetSummaryInfoReq();
        req.orbit_id = orbit_id;
        req.group_id = group_id;
        // Both uid fields go out as zero; the query is keyed only by orbit_id and group_id.
        req.host_uid = 0;
        req.partner_uid = 0;

        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, GetSummaryInfoRsp.class)
                .map(new Func1<WnsResponseMessage<GetSummaryInfoRsp>, GetSummaryInfoRsp>() {
                    @Override
                    public GetSummaryInfoRsp call(WnsResponseMessage<GetSummaryInfoRsp> getSummaryInfoRspWnsResponseMessage) {
                        GetSummaryInfoRsp rsp = getSummaryInfoRspWnsResponseMessage.getResponseObject();
                        return rsp;
                    }
                });
    }

    /**
     * 检测进行中轨迹信息
     */
    public Observable<CheckOrbitInfoRsp> checkOrbitInfo() {
        final WnsRequestMessage message = WnsRequestMessage.newBuilder()
                .setCmd("Sport.PairRecordsServer.PairRecordsObj")
                .setSubCmd("CheckOrbitInfo").build();

        CheckOrbitInfoReq req = new CheckOrbitInfoReq();
        // Takes no arguments and sends host_uid as zero, so the lookup of an in-progress track
        // depends on the server side alone.
        req.host_uid = 0;

        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, CheckOrbitInfoRsp.class)
                .map(new Func1<WnsResponseMessage<CheckOrbitInfoRsp>, CheckOrbitInfoRsp>() {
                    @Override
                    public CheckOrbitInfoRsp call(WnsResponseMessage<CheckOrbitInfoRsp> checkOrbitInfoRspWnsResponseMessage) {
                        CheckOrbitInfoRsp rsp = checkOrbitInfoRspWnsResponseMessage.getResponseObject();
                        return rsp;
                    }
                });
    }
}
