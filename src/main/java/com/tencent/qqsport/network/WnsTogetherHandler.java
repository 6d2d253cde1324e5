/*
 * Wraps each walk-together and user-match server call as one method that builds a
 * WnsRequestMessage with a fixed command and sub-command, attaches a typed request object, and
 * sends it through WnsAgent.INSTANCE.sendWnsTafRequest. Each method returns the resulting
 * Observable mapped either to the decoded response object, when a response class is passed, or to
 * a ResultInfo, when null is passed and only success matters. All request fields are read from the
 * arguments or from QQSportLocationManager when the method is called. Separately, a static map
 * keeps one ReplaySubject per command string and is shared by the whole process.
 */
package com.tencent.qqsport.network;

import Sport.CloudMsgGenSigReq;
import Sport.CloudMsgGenSigResp;
import Sport.UMStartMatchReq;
import Sport.UMStartMatchRsp;
import Sport.UMStopMatchReq;
import Sport.UMStopMatchRsp;
import Sport.WalkTogetherCardInfoReq;
import Sport.WalkTogetherCardInfoResp;
import Sport.WalkTogetherDisplayStepReq;
import Sport.WalkTogetherHeartBeatReq;
import Sport.WalkTogetherInteractRecordReq;
import Sport.WalkTogetherInteractRecordResp;
import Sport.WalkTogetherInteractReq;
import Sport.WalkTogetherMateInfoReq;
import Sport.WalkTogetherMateInfoResp;
import Sport.WalkTogetherSquareListReq;
import Sport.WalkTogetherSquareListResp;
import Sport.WalkTogetherSquareVoiceReq;
import Sport.WalkTogetherTagLikeRecordReq;
import Sport.WalkTogetherTagLikeRecordResp;
import Sport.WalkTogetherUserTagEditReq;
import Sport.WalkTogetherUserTagLikeReq;
import Sport.WalkTogetherUserTagListReq;
import Sport.WalkTogetherUserTagListResp;

import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;
import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.manager.QQSportLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * Callers reach the request methods through INSTANCE, while getSubjectByCmd and subjectMap are
 * static and need no instance.
 */
public enum WnsTogetherHandler {

    /**
     * An enum with one constant gives exactly one instance per class loader, so every caller
     * shares the same handler.
     */
    INSTANCE;

    private static final String TAG = "WnsTogetherHandler";
    /**
     * Holds one ReplaySubject per command key, created lazily by getSubjectByCmd; nothing in this
     * class removes entries, so each subject lives as long as the map. The field is public and
     * mutable, so code that reads or writes it directly must also synchronize on it to keep the
     * one-subject-per-key rule.
     */
    public static HashMap<String, ReplaySubject> subjectMap = new HashMap<>();

    /**
     * Returns the single ReplaySubject kept for cmd, creating and storing it on the first request. The
     * lookup and the put run under one lock on subjectMap, so two threads asking for the same new
     * cmd get the same instance. HashMap accepts a null key, so a null cmd is just one more entry.
     */
    public static ReplaySubject getSubjectByCmd(String cmd) {
        ReplaySubject subject;
        synchronized (subjectMap) {
            if (subjectMap.containsKey(cmd)) {
                subject = subjectMap.get(cmd);
            } else {
                subject = ReplaySubject.create();
                subjectMap.put(cmd, subject);
            }
        }
        return subject;
    }

    /**
     * Requests a signature for uid under the GenSig sub-command; the Observable emits the decoded
     * CloudMsgGenSigResp.
     */
    public Observable<CloudMsgGenSigResp> genSig(long uid) {
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("GenSig")
                .build();
        CloudMsgGenSigReq cloudMsgGenSigReq = new CloudMsgGenSigReq();
        cloudMsgGenSigReq.uid = uid;
        wnsRequestMessage.setRequestObject(cloudMsgGenSigReq);
        // The map drops the WnsResponseMessage envelope, so subscribers see only
        // getResponseObject() and never the message itself.
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, CloudMsgGenSigResp.class).map(new Func1<WnsResponseMessage<CloudMsgGenSigResp>, CloudMsgGenSigResp>() {
            @Override
            public CloudMsgGenSigResp call(WnsResponseMessage<CloudMsgGenSigResp> cloudMsgGenSigRespWnsResponseMessage) {
                return cloudMsgGenSigRespWnsResponseMessage.getResponseObject();
            }
        });
    }

    /**
     * Sends a heartbeat carrying the device's last known position, with no caller arguments; the
     * server reply is not decoded.
     */
    public Observable<ResultInfo> walkHeart() {
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("HeatBeat")
                .build();
        final WalkTogetherHeartBeatReq walkTogetherHeartBeatReq = new WalkTogetherHeartBeatReq();
        // lastLocation is read once, when walkHeart is called, not when the Observable is
        // subscribed; it must already be set, or this dereference throws NullPointerException
        // before any request is built.
        walkTogetherHeartBeatReq.latitude = QQSportLocationManager.lastLocation.getLatitude();
        walkTogetherHeartBeatReq.longitude = QQSportLocationManager.lastLocation.getLongitude();
        walkTogetherHeartBeatReq.adcode = QQSportLocationManager.lastLocation.getCityCode();
        wnsRequestMessage.setRequestObject(walkTogetherHeartBeatReq);
        // Passing null as the response class means no body type is given, so the mapper sees
        // WnsResponseMessage<Object> and only checks that a message arrived.
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, null).map(new Func1<WnsResponseMessage<Object>, ResultInfo>() {
            @Override
            public ResultInfo call(WnsResponseMessage<Object> objectWnsResponseMessage) {
                ResultInfo resultInfo = new ResultInfo();
                // resultCode is set to 0 only for a non-null message; otherwise the ResultInfo
                // keeps whatever default its constructor gives.
                if (objectWnsResponseMessage != null) {
                    resultInfo.resultCode = 0;
                }
                return resultInfo;
            }
        });
    }

    /**
     * Submits the voice and text values for the SquareVoice sub-command unchanged; like the other
     * null-class calls, it reports only a ResultInfo.
     */
    public Observable<ResultInfo> editSign(String voice_res, String text_res) {
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("SquareVoice")
                .build();
        final WalkTogetherSquareVoiceReq walkTogetherSquareVoiceReq = new WalkTogetherSquareVoiceReq();
        walkTogetherSquareVoiceReq.voice_res = voice_res;
        walkTogetherSquareVoiceReq.text_res = text_res;
        wnsRequestMessage.setRequestObject(walkTogetherSquareVoiceReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, null).map(new Func1<WnsResponseMessage<Object>, ResultInfo>() {
            @Override
            public ResultInfo call(WnsResponseMessage<Object> objectWnsResponseMessage) {
                ResultInfo resultInfo = new ResultInfo();
                if (objectWnsResponseMessage != null) {
                    resultInfo.resultCode = 0;
                }
                return resultInfo;
            }
        });
    }

    /**
     * Starts a match on the user-match service; position, adcode and matchSex pass through
     * unchanged, and matchType is turned into an age range before sending.
     */
    public Observable<UMStartMatchRsp> matchTogether(long uid, double gps_lat, double gps_lon, String adcode, int matchSex, int matchType) {
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.UserMatchServer.UserMatchObj")
                .setSubCmd("StartMatch")
                .build();
        // map the selected age group to a min/max age range
        int matchMinAge = 0, matchMaxAge = 0;
        // Example: matchType 2 gives min 23 and max 35, and matchType 1 gives min 0 and max 22;
        // any value other than 1, 2 or 3 leaves both at 0.
        if (matchType == 1) {
            matchMinAge = 0;
            matchMaxAge = 22;
        } else if (matchType == 2) {
            matchMinAge = 23;
            matchMaxAge = 35;
        } else if (matchType == 3) {
            // For type 3 the max stays 0, the same value the field has when no type matches, so
            // only the minimum of 36 tells the two cases apart.
            matchMinAge = 36;
            matchMaxAge = 0;
        }
        // Only the derived ages are sent; matchType itself is not put in the request.
        UMStartMatchReq umStartMatchReq = new UMStartMatchReq();
        umStartMatchReq.uid = uid;
        umStartMatchReq.gps_lat = gps_lat;
        umStartMatchReq.gps_lon = gps_lon;
        umStartMatchReq.adcode = adcode;
        umStartMatchReq.match_sex = matchSex;
        umStartMatchReq.match_min_age = matchMinAge;
        umStartMatchReq.match_max_age = matchMaxAge;
        wnsRequestMessage.setRequestObject(umStartMatchReq);
        // Emits the decoded UMStartMatchRsp as is, with no success check here, so callers inspect
        // the response themselves.
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, UMStartMatchRsp.class).map(new Func1<WnsResponseMessage<UMStartMatchRsp>, UMStartMatchRsp>() {

            @Override
            public UMStartMatchRsp call(final WnsResponseMessage<UMStartMatchRsp> umStartMatchRspWnsResponseMessage) {
                return umStartMatchRspWnsResponseMessage.getResponseObject();
            }

        });
    }

    /**
     * Stops a running match for uid; unlike the other ResultInfo methods, it asks for
     * UMStopMatchRsp to be decoded so the mapper can look at the body.
     */
    public Observable<ResultInfo> cancelMatchTogether(long uid) {
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.UserMatchServer.UserMatchObj")
                .setSubCmd("StopMatch")
                .build();
        UMStopMatchReq umStopMatchReq = new UMStopMatchReq();
        umStopMatchReq.uid = uid;
        wnsRequestMessage.setRequestObject(umStopMatchReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, UMStopMatchRsp.class).map(new Func1<WnsResponseMessage<UMStopMatchRsp>, ResultInfo>() {
            @Override
            public ResultInfo call(WnsResponseMessage<UMStopMatchRsp> umStopMatchRspWnsResponseMessage) {
                ResultInfo resultInfo = new ResultInfo();
                // Success here means a decoded response object exists, not merely a message; the
                // message itself is dereferenced, so it must not be null on this path.
                if (umStopMatchRspWnsResponseMessage.getResponseObject() != null) {
                    resultInfo.resultCode = 0;
                }
                return resultInfo;
            }
        });
    }

    //获取结伴信息
    public Observable<WalkTogetherMateInfoResp> getPeerTogetherInfo(long mate_uid, int detail) {
        // Fetches mate info for mate_uid; detail is passed through untouched and the decoded
        // WalkTogetherMateInfoResp is emitted.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("MateInfo")
                .build();
        WalkTogetherMateInfoReq walkTogetherMateInfoReq = new WalkTogetherMateInfoReq();
        walkTogetherMateInfoReq.mate_uid = mate_uid;
        walkTogetherMateInfoReq.detail = detail;
        wnsRequestMessage.setRequestObject(walkTogetherMateInfoReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, WalkTogetherMateInfoResp.class).map(new Func1<WnsResponseMessage<WalkTogetherMateInfoResp>, WalkTogetherMateInfoResp>() {
            @Override
            public WalkTogetherMateInfoResp call(WnsResponseMessage<WalkTogetherMateInfoResp> walkTogetherMateInfoRespWnsResponseMessage) {
                return walkTogetherMateInfoRespWnsResponseMessage.getResponseObject();
            }
        });
    }

    //获取标签列表
    public Observable<WalkTogetherUserTagListResp> getTagList(long mate_uid) {
        // Fetches the tag list of mate_uid and emits the decoded WalkTogetherUserTagListResp.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("TagList")
                .build();
        WalkTogetherUserTagListReq walkTogetherUserTagListReq = new WalkTogetherUserTagListReq();
        walkTogetherUserTagListReq.mate_uid = mate_uid;
        wnsRequestMessage.setRequestObject(walkTogetherUserTagListReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, WalkTogetherUserTagListResp.class).map(new Func1<WnsResponseMessage<WalkTogetherUserTagListResp>, WalkTogetherUserTagListResp>() {
            @Override
            public WalkTogetherUserTagListResp call(WnsResponseMessage<WalkTogetherUserTagListResp> walkTogetherUserTagListRespWnsResponseMessage) {
                return walkTogetherUserTagListRespWnsResponseMessage.getResponseObject();
            }
        });
    }

    //标签编辑
    public Observable<ResultInfo> editTag(int edit_id, int tag_id, List<Integer> select_tags) {
        // Sends a tag edit; edit_id and tag_id go through as given, and the selected tag ids are
        // copied into the request.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("TagEdit")
                .build();
        WalkTogetherUserTagEditReq walkTogetherUserTagEditReq = new WalkTogetherUserTagEditReq();
        walkTogetherUserTagEditReq.edit_id = edit_id;
        walkTogetherUserTagEditReq.tag_id = tag_id;
        // The request gets its own new list, so later changes to the caller's select_tags list do
        // not alter the request already built.
        walkTogetherUserTagEditReq.tags = new ArrayList<>();
        // addAll throws NullPointerException for a null select_tags, so callers pass an empty list
        // for no tags; an empty list sends an empty tags field.
        walkTogetherUserTagEditReq.tags.addAll(select_tags);
        wnsRequestMessage.setRequestObject(walkTogetherUserTagEditReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, null).map(new Func1<WnsResponseMessage<Object>, ResultInfo>() {
            @Override
            public ResultInfo call(WnsResponseMessage<Object> objectWnsResponseMessage) {
                ResultInfo resultInfo = new ResultInfo();
                if (objectWnsResponseMessage != null) {
                    resultInfo.resultCode = 0;
                }
                return resultInfo;
            }
        });
    }

    //拉取标签赞记录
    public Observable<WalkTogetherTagLikeRecordResp> getTagLikeRecord(int tag_id) {
        // Fetches like records for one tag id and emits the decoded WalkTogetherTagLikeRecordResp.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("TagLikeRecord")
                .build();
        WalkTogetherTagLikeRecordReq walkTogetherTagLikeRecordReq = new WalkTogetherTagLikeRecordReq();
        walkTogetherTagLikeRecordReq.tag_id = tag_id;
        wnsRequestMessage.setRequestObject(walkTogetherTagLikeRecordReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, WalkTogetherTagLikeRecordResp.class).map(new Func1<WnsResponseMessage<WalkTogetherTagLikeRecordResp>, WalkTogetherTagLikeRecordResp>() {
            @Override
            public WalkTogetherTagLikeRecordResp call(WnsResponseMessage<WalkTogetherTagLikeRecordResp> walkTogetherTagLikeRecordRespWnsResponseMessage) {
                return walkTogetherTagLikeRecordRespWnsResponseMessage.getResponseObject();
            }
        });
    }

    //点赞
    public Observable<ResultInfo> likeTag(long mate_uid, List<Integer> tagIds) {
        // Likes the given tags of mate_uid; the outcome is only a ResultInfo, since no response
        // class is passed.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("TagLike")
                .build();
        WalkTogetherUserTagLikeReq walkTogetherUserTagLikeReq = new WalkTogetherUserTagLikeReq();
        walkTogetherUserTagLikeReq.mate_uid = mate_uid;
        walkTogetherUserTagLikeReq.like_tags = new ArrayList<>();
        // tagIds is copied into a fresh list, so it must be non-null, and later edits by the
        // caller do not reach the request.
        walkTogetherUserTagLikeReq.like_tags.addAll(tagIds);
        wnsRequestMessage.setRequestObject(walkTogetherUserTagLikeReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, null).map(new Func1<WnsResponseMessage<Object>, ResultInfo>() {
            @Override
            public ResultInfo call(WnsResponseMessage<Object> objectWnsResponseMessage) {
                ResultInfo resultInfo = new ResultInfo();
                if (objectWnsResponseMessage != null) {
                    resultInfo.resultCode = 0;
                }
                return resultInfo;
            }
        });
    }

    //拉取广场结伴小伙伴列表
    public Observable<WalkTogetherSquareListResp> getWalkUserList(double lb_lat, double lb_lon, double rt_lat, double rt_lon,
                                                          String my_adcode, double my_lat, double my_lon) {
        // Fetches users inside the area bounded by the two given corner coordinates, together with
        // the caller's own adcode and position.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("SquareUserList")
                .build();
        WalkTogetherSquareListReq walkTogetherSquareListReq = new WalkTogetherSquareListReq();
        // All seven values are copied into the request as given; the code neither reorders the
        // corners nor checks their ranges.
        walkTogetherSquareListReq.lb_lat = lb_lat;
        walkTogetherSquareListReq.lb_lon = lb_lon;
        walkTogetherSquareListReq.rt_lat = rt_lat;
        walkTogetherSquareListReq.rt_lon = rt_lon;
        walkTogetherSquareListReq.my_adcode = my_adcode;
        walkTogetherSquareListReq.my_lat = my_lat;
        walkTogetherSquareListReq.my_lon = my_lon;
        wnsRequestMessage.setRequestObject(walkTogetherSquareListReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, WalkTogetherSquareListResp.class).map(new Func1<WnsResponseMessage<WalkTogetherSquareListResp>, WalkTogetherSquareListResp>() {
            @Override
            public WalkTogetherSquareListResp call(WnsResponseMessage<WalkTogetherSquareListResp> walkTogetherSquareListRespWnsResponseMessage) {
                return walkTogetherSquareListRespWnsResponseMessage.getResponseObject();
            }
        });
    }

    //获取结伴信息名片
    public Observable<WalkTogetherCardInfoResp> getCardInfo(long mate_uid) {
        // Fetches the card info of mate_uid and emits the decoded WalkTogetherCardInfoResp.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("CardInfo")
                .build();
        WalkTogetherCardInfoReq walkTogetherCardInfoReq = new WalkTogetherCardInfoReq();
        walkTogetherCardInfoReq.mate_uid = mate_uid;
        wnsRequestMessage.setRequestObject(walkTogetherCardInfoReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, WalkTogetherCardInfoResp.class).map(new Func1<WnsResponseMessage<WalkTogetherCardInfoResp>, WalkTogetherCardInfoResp>() {
            @Override
            public WalkTogetherCardInfoResp call(WnsResponseMessage<WalkTogetherCardInfoResp> walkTogetherCardInfoRespWnsResponseMessage) {
                return walkTogetherCardInfoRespWnsResponseMessage.getResponseObject();
            }
        });
    }

    //提交结伴互动
    public Observable<ResultInfo> interact(int interact_type, long mate_uid) {
        // Submits one interaction of interact_type toward mate_uid; the code passes interact_type
        // through without checking its value.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("Interact")
                .build();
        WalkTogetherInteractReq walkTogetherInteractReq = new WalkTogetherInteractReq();
        walkTogetherInteractReq.interact_type = interact_type;
        walkTogetherInteractReq.mate_uid = mate_uid;
        wnsRequestMessage.setRequestObject(walkTogetherInteractReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, null).map(new Func1<WnsResponseMessage<Object>, ResultInfo>() {
            @Override
            public ResultInfo call(WnsResponseMessage<Object> objectWnsResponseMessage) {
                ResultInfo resultInfo = new ResultInfo();
                if (objectWnsResponseMessage != null) {
                    resultInfo.resultCode = 0;
                }
                return resultInfo;
            }
        });
    }

    //获取结伴互动记录
    public Observable<WalkTogetherInteractRecordResp> queryInteractRecord(long mate_uid, int pageno) {
        // Fetches one page of interaction records with mate_uid; the caller chooses only the page
        // number.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("InteractRecord")
                .build();
        WalkTogetherInteractRecordReq walkTogetherInteractRecordReq = new WalkTogetherInteractRecordReq();
        walkTogetherInteractRecordReq.mate_uid = mate_uid;
        walkTogetherInteractRecordReq.pageno = pageno;
        // Page size is always 10, so page n covers ten records per step, and callers cannot change
        // the size through this method.
        walkTogetherInteractRecordReq.pagenum = 10;
        wnsRequestMessage.setRequestObject(walkTogetherInteractRecordReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, WalkTogetherInteractRecordResp.class).map(new Func1<WnsResponseMessage<WalkTogetherInteractRecordResp>, WalkTogetherInteractRecordResp>() {
            @Override
            public WalkTogetherInteractRecordResp call(WnsResponseMessage<WalkTogetherInteractRecordResp> walkTogetherInteractRecordRespWnsResponseMessage) {
                return walkTogetherInteractRecordRespWnsResponseMessage.getResponseObject();
            }
        });
    }

    //设置是否可拉取我近7天步数，对结伴可见
    public Observable<ResultInfo> set7DayStep(int no_display) {
        // Sets whether the last seven days of steps may be fetched by mates; no_display goes to
        // the server unchanged.
        WnsRequestMessage wnsRequestMessage = WnsRequestMessage
                .newBuilder()
                .setCmd("Sport.WalkTogetherServer.WalkTogetherObj")
                .setSubCmd("Display7DayStep")
                .build();
        WalkTogetherDisplayStepReq walkTogetherDisplayStepReq = new WalkTogetherDisplayStepReq();
        walkTogetherDisplayStepReq.no_display = no_display;
        wnsRequestMessage.setRequestObject(walkTogetherDisplayStepReq);
        // As with the other null-class calls, resultCode becomes 0 once a message arrives,
        // regardless of its content.
        return WnsAgent.INSTANCE.sendWnsTafRequest(wnsRequestMessage, null).map(new Func1<WnsResponseMessage<Object>, ResultInfo>() {
            @Override
            public ResultInfo call(WnsResponseMessage<Object> objectWnsResponseMessage) {
                ResultInfo resultInfo = new ResultInfo();
                if (objectWnsResponseMessage != null) {
                    resultInfo.resultCode = 0;
                }
                return resultInfo;
            }
        });
    }

}
