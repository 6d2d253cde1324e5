package com.tencent.qqsport.manager;

import Sport.OrbitInviteRsp;

import android.util.Pair;

/**
 * Listener for invite, reject, cancel and group-quit events, with one method per event.
 */
public interface TogetherInterface {
    void onTogetherReject(long uid);

    void onSelfInvite(long from, int count, OrbitInviteRsp rsp);

    void onInvite(long cnt, long to, long gid);

    void onGroupInvite(String groupId, long inviteId, int groupCnt, Pair<Long, Long> p);

    void onReplyInviteFail(long to, int result, String groupId);

    void onGroupQuit(String groupId);

    void onSelfCancelInvite(long uid);

    void onRejectInvite(long uid);

    void onCancelInvite(long uid);
}
