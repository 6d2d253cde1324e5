/*
 * Callbacks for invite events between users and groups: invites sent, received, rejected or
 * cancelled, failed replies, group invites and group quits, each keyed by invite id, peer uid or
 * group id.
 */
package com.tencent.qqsport.manager;

import Sport.OrbitInviteRsp;

import android.util.Pair;

public interface TogetherInterface {
    void onTogetherReject(long inviteId);

    void onSelfInvite(long peerUid, int errorCode, OrbitInviteRsp rsp);

    void onInvite(long inviteId, long peerUid, long inviteTime);

    void onGroupInvite(String groupId, long orbitId, int fromType, Pair<Long, Long> members);

    void onReplyInviteFail(long inviteId, int errorCode, String errorMsg);

    void onGroupQuit(String groupId);

    void onSelfCancelInvite(long peerUid);

    void onRejectInvite(long inviteId);

    void onCancelInvite(long inviteId);
}
