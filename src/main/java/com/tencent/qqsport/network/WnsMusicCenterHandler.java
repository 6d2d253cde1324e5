/*
 * Wraps the music center server's sub commands as Observables. Every method follows the same
 * pattern: it builds a request message with the music center command and one sub command, copies
 * its arguments field by field into the matching request struct, and sends it through WnsAgent. It
 * then maps the response wrapper to its payload. The handler keeps no state of its own, so calls
 * are independent and their order is up to the caller.
 */
package com.tencent.qqsport.network;

import Sport.CheckMusicInfoReq;
import Sport.CheckMusicInfoRsp;
import Sport.MusicCancelReq;
import Sport.MusicCancelRsp;
import Sport.MusicInviteReq;
import Sport.MusicInviteRsp;
import Sport.MusicLikeReq;
import Sport.MusicLikeRsp;
import Sport.MusicReplyReq;
import Sport.MusicReplyRsp;
import Sport.PlayCancelReq;
import Sport.PlayCancelRsp;
import Sport.PlayMsg;

import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;

import rx.Observable;
import rx.functions.Func1;

public enum WnsMusicCenterHandler {
    /**
     * The only instance; it has no fields, so it can be shared freely.
     */
    INSTANCE;

    /**
     * Sends an invite for the given orbit and group from the host to the partner. play_msg is
     * attached by reference, so changing it before the request is serialized changes what is sent.
     */
    public Observable<MusicInviteRsp> inviteMusic(long orbit_id, String group_id, long host_uid, long partner_uid, PlayMsg play_msg) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.MusicCenterServer.MusicCenterObj")
                .setSubCmd("MusicInvite")
                .build();
        MusicInviteReq musicInviteReq = new MusicInviteReq();
        musicInviteReq.orbit_id = orbit_id;
        musicInviteReq.group_id = group_id;
        musicInviteReq.host_uid = host_uid;
        musicInviteReq.partner_uid = partner_uid;
        musicInviteReq.play_msg = play_msg;
        requestMessage.setRequestObject(musicInviteReq);
        // Unwraps the response. The payload's result fields are not checked here; subscribers must
        // inspect them.
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, MusicInviteRsp.class).map(new Func1<WnsResponseMessage<MusicInviteRsp>, MusicInviteRsp>() {
            @Override
            public MusicInviteRsp call(WnsResponseMessage<MusicInviteRsp> rspWnsResponseMessage) {
                return rspWnsResponseMessage.getResponseObject();
            }
        });
    }

    /**
     * Cancels a pending invite by its id. host_uid identifies who is cancelling, as the server
     * expects.
     */
    public Observable<MusicCancelRsp> cancleMusic(long invite_id, long host_uid) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.MusicCenterServer.MusicCenterObj")
                .setSubCmd("MusicCancel")
                .build();
        MusicCancelReq musicCancelReq = new MusicCancelReq();
        musicCancelReq.invite_id = invite_id;
        musicCancelReq.host_uid = host_uid;
        requestMessage.setRequestObject(musicCancelReq);
        // Only unwraps the payload; failures from the send surface as Observable errors.
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, MusicCancelRsp.class).map(new Func1<WnsResponseMessage<MusicCancelRsp>, MusicCancelRsp>() {
            @Override
            public MusicCancelRsp call(WnsResponseMessage<MusicCancelRsp> rspWnsResponseMessage) {
                return rspWnsResponseMessage.getResponseObject();
            }
        });
    }

    /**
     * Replies to an invite. The type value is passed through unchanged, and its meaning is set by
     * the server.
     */
    public Observable<MusicReplyRsp> replyMusicReply(int type, long invite_id) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.MusicCenterServer.MusicCenterObj")
                .setSubCmd("MusicReply")
                .build();
        MusicReplyReq musicReplyReq = new MusicReplyReq();
        musicReplyReq.type = type;
        musicReplyReq.invite_id = invite_id;
        requestMessage.setRequestObject(musicReplyReq);
        // The reply outcome is read from the returned payload, not from this method.
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, MusicReplyRsp.class).map(new Func1<WnsResponseMessage<MusicReplyRsp>, MusicReplyRsp>() {
            @Override
            public MusicReplyRsp call(WnsResponseMessage<MusicReplyRsp> rspWnsResponseMessage) {
                return rspWnsResponseMessage.getResponseObject();
            }
        });
    }

    /**
     * Queries music state for a user within one group; both values are copied into the request
     * unchanged.
     */
    public Observable<CheckMusicInfoRsp> checkMusicInfo(long uid, String group_id) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.MusicCenterServer.MusicCenterObj")
                .setSubCmd("CheckMusicInfo")
                .build();
        CheckMusicInfoReq checkMusicInfoReq = new CheckMusicInfoReq();
        checkMusicInfoReq.uid = uid;
        checkMusicInfoReq.group_id = group_id;
        requestMessage.setRequestObject(checkMusicInfoReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, CheckMusicInfoRsp.class).map(new Func1<WnsResponseMessage<CheckMusicInfoRsp>, CheckMusicInfoRsp>() {
            @Override
            public CheckMusicInfoRsp call(WnsResponseMessage<CheckMusicInfoRsp> rspWnsResponseMessage) {
                return rspWnsResponseMessage.getResponseObject();
            }
        });
    }

    /**
     * Cancels a play identified by play_id on behalf of its host.
     */
    public Observable<PlayCancelRsp> playCancel(long host_uid, long play_id) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.MusicCenterServer.MusicCenterObj")
                .setSubCmd("PlayCancel")
                .build();
        PlayCancelReq playCancelReq = new PlayCancelReq();
        playCancelReq.host_uid = host_uid;
        playCancelReq.play_id = play_id;
        requestMessage.setRequestObject(playCancelReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, PlayCancelRsp.class).map(new Func1<WnsResponseMessage<PlayCancelRsp>, PlayCancelRsp>() {
            @Override
            public PlayCancelRsp call(WnsResponseMessage<PlayCancelRsp> rspWnsResponseMessage) {
                return rspWnsResponseMessage.getResponseObject();
            }
        });
    }

    /**
     * Records a like from uid for the given play; sending it twice sends two identical requests.
     */
    public Observable<MusicLikeRsp> musicLike(long uid, long play_id) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.MusicCenterServer.MusicCenterObj")
                .setSubCmd("MusicLike")
                .build();
        MusicLikeReq musicLikeReq = new MusicLikeReq();
        musicLikeReq.uid = uid;
        musicLikeReq.play_id = play_id;
        requestMessage.setRequestObject(musicLikeReq);
        // The response is emitted without inspection, so success must be judged by the subscriber.
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, MusicLikeRsp.class).map(new Func1<WnsResponseMessage<MusicLikeRsp>, MusicLikeRsp>() {
            @Override
            public MusicLikeRsp call(WnsResponseMessage<MusicLikeRsp> rspWnsResponseMessage) {
                return rspWnsResponseMessage.getResponseObject();
            }
        });
    }
}
