/*
 * A one-to-one conversation screen that lets the user invite the peer to walk together and reacts
 * to the result. With intent extra "key_action" set to 1, it shows the self-invite dialog and
 * sends the invite once the first message is shown. onSelfInvite then takes one of three paths: it
 * offers to resume an unfinished walk, fails and closes the activity, or keeps the dialog open
 * with the stored invite id. A later reject for that id updates the dialog. A type-1 group invite
 * that includes the peer switches the screen to the formal walk. The dialogs are created in
 * onCreateView, and every later callback uses them.
 */
package com.tencent.qqsport.fragment;

import Sport.OrbitEndRsp;
import Sport.OrbitInviteRsp;
import Sport.OrbitOverview;
import Sport.WalkTogetherMateInfoResp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.beacon.event.UserAction;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.network.wrap.OrbitEndWrap;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.widget.CustomDialog;
import com.tencent.qqsport.widget.TogetherSelfInviteDialog;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class TogetherC2CFragment extends BaseTogetherFragment {
    private final String TAG = "TogetherC2CFragment";
    private View rootView;
    private TogetherSelfInviteDialog selfInviteDialog;
    private CustomDialog recoveryDialog;

    /**
     * Read from the intent in onActivityCreated and defaults to 0; only the value 1 starts an
     * invite.
     */
    private int action;

    public TogetherC2CFragment() {

    }

    /**
     * Writes the conversation type, session, peer uid and own identity straight into the
     * base-class fields; later callbacks compare incoming uids against peerUid.
     */
    public static TogetherC2CFragment newInstance(TIMConversationType type, String sessionId, long peerUid, long identify) {
        TogetherC2CFragment fragment = new TogetherC2CFragment();
        fragment.conversationType = type;
        fragment.sessionId = sessionId;
        fragment.peerUid = peerUid;
        fragment.mMyIdentify = identify;
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_together_c2c, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SLog.d(TAG, "onCreateView...");
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        selfInviteDialog = new TogetherSelfInviteDialog(activity, R.style.CustomDialog);
        // The first listener resumes the saved walk and the second ends it. Both read the
        // OrbitInviteRsp that onSelfInvite binds to the dialog before showing it.
        recoveryDialog = DialogUtil.createCustomDialog(activity, "同行正在进行中",
                "此前正在进行的同行尚未结束，是否恢复同行？", R.string.end, R.string.recoveryTogether, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Object bindData = recoveryDialog.getBindData();
                        if (bindData instanceof OrbitInviteRsp) {
                            OrbitInviteRsp rsp = (OrbitInviteRsp) bindData;
                            OrbitOverview orbitOverview = rsp != null ? rsp.host_orbit_info : null;
                            // If host orbit info is missing, or recoveryTogetherInfo returns
                            // false, the user gets a toast, the dialog closes and the activity
                            // finishes. Only success moves to the formal walk.
                            if (orbitOverview == null) {
                                Toast.makeText(activity, "恢复同行失败，同行数据缺失！", Toast.LENGTH_SHORT).show();
                                recoveryDialog.dismiss();
                                activity.finish();
                            } else if (togetherManager.recoveryTogetherInfo(orbitOverview.partner_uid, rsp.host_cur_step, rsp.host_cur_km, orbitOverview.group_id, orbitOverview.orbit_id, orbitOverview.startTime)) {
                                recoveryDialog.dismiss();
                                replaceToFormal(orbitOverview.group_id, orbitOverview.partner_uid);
                            } else {
                                Toast.makeText(activity, "恢复同行失败，同行数据异常！", Toast.LENGTH_SHORT).show();
                                recoveryDialog.dismiss();
                                activity.finish();
                            }
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Object bindData = recoveryDialog.getBindData();
                        if (bindData instanceof OrbitInviteRsp) {
                            OrbitInviteRsp rsp = (OrbitInviteRsp) bindData;
                            OrbitOverview orbitOverview = rsp != null ? rsp.host_orbit_info : null;
                            // An end request is sent only when orbit info exists; the dialog still
                            // closes and the activity still finishes either way.
                            if (orbitOverview != null) {
                                sendEndTogether(orbitOverview.orbit_id);
                            }
                        }
                        recoveryDialog.dismiss();
                        activity.finish();
                    }
                });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SLog.d(TAG, "onActivityCreated...");
        // The chat panel is set up with the presenter and the voice view but stays hidden on this
        // screen.
        chatPanel.init(presenter, voiceSendingView);
        chatPanel.setVisibility(View.GONE);
        action = activity.getIntent().getIntExtra("key_action", 0);
    }

    @Override
    public void onShowMessageFirst(AbsMessage lastMsg) {
        SLog.d(TAG, "onShowMessageFirst...lastMsg=" + lastMsg);
        // The invite dialog is shown for the peer first, then the invite request is sent.
        if (action == 1) {
            selfInviteDialog.show(peerUid);
            togetherManager.invite(peerUid);
        }
    }

    @Override
    protected void onGetPeerTogetherInfo(WalkTogetherMateInfoResp resp) {
        super.onGetPeerTogetherInfo(resp);
        // Hands the peer's profile to the invite dialog so it can display it.
        selfInviteDialog.setPeerInfo(resp);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SLog.d(TAG, "onHiddenChanged...hidden=" + hidden);
    }

    @Override
    public void clear() {
        super.clear();
        SLog.d(TAG, "clear...");
        selfInviteDialog.dismiss();
    }

    @Override
    public void onSelfInvite(long peerUid, int errorCode, OrbitInviteRsp rsp) {
        // Results for any uid other than this screen's peer are ignored.
        if (presenter.checkPeer(peerUid)) {
            Map<String, String> params = new HashMap<>();
            // Each failure branch below reports tx_invite_fail with the same invite_fail_type of
            // "2"; the waiting branch sends no report.
            params.put("invite_fail_type", String.valueOf(2));
            if (errorCode == 0 && rsp != null) {
                if (rsp.host_iswalking == 1) {
                    // the inviter still has an unfinished walk: offer to resume it
                    SLog.d(TAG, "respCallback...rsp=" + rsp);
                    selfInviteDialog.dismiss();
                    // Binding the response before showing lets the button handlers read it. The
                    // isShowing check keeps a repeated response from showing the dialog again.
                    if (!recoveryDialog.isShowing()) {
                        recoveryDialog.setBindData(rsp);
                        recoveryDialog.show();
                    }
                    UserAction.onUserAction("tx_invite_fail", true, -1, -1, params, false, false);
                } else if (rsp.partner_iswalking == 1) {
                    selfInviteDialog.dismiss();
                    UserAction.onUserAction("tx_invite_fail", true, -1, -1, params, false, false);
                    Toast.makeText(activity, "邀请同行失败，对方正在同行中", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    // Keeps invite_id so onTogetherReject can match later rejects, then switches
                    // the dialog to the waiting-for-peer model.
                    selfInviteDialog.setInviteId(rsp.invite_id);
                    selfInviteDialog.updateModel(TogetherManager.MODEL_SELF_INVITE);
                }
            } else {
                // A non-zero error code or a null response is a failure; the code appears in the
                // toast.
                selfInviteDialog.dismiss();
                UserAction.onUserAction("tx_invite_fail", true, -1, -1, params, false, false);
                Toast.makeText(activity, "邀请同行失败，错误码:" + errorCode, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * The end request runs without waiting; both the result and the error callbacks do nothing.
     */
    private void sendEndTogether(long orbitId) {
        SLog.d(TAG, "sendEndTogether...");
        OrbitEndWrap endTogetherWrap = new OrbitEndWrap();
        endTogetherWrap.orbit_id = orbitId;
        endTogetherWrap.execute().subscribe(new Action1<OrbitEndRsp>() {
            @Override
            public void call(OrbitEndRsp rsp) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void onTogetherReject(long inviteId) {
        SLog.d(TAG, "onTogetherReject...inviteId=" + inviteId);
        // A reject is applied only when its id matches the invite stored in the dialog, so rejects
        // of other invites change nothing.
        if (inviteId == selfInviteDialog.getInviteId()) {
            selfInviteDialog.updateModel(TogetherManager.MODEL_PEER_INVITE_REJECT);
        }
    }

    @Override
    public void onGroupInvite(String groupId, long orbitId, int type, Pair<Long, Long> uids) {
        SLog.d(TAG, "onGroupInvite...groupId=" + groupId + ",orbitId=" + orbitId + ",fromType=" + type + ",members=" + uids);
        // Example: groupId "g", type 1, uids (100, 200) and peerUid 200 lead to
        // replaceToFormal("g", 200). Type 2, a zero uid, or uids (100, 300) are all ignored.
        if (!TextUtils.isEmpty(groupId) && uids != null && uids.first.longValue() != 0 && uids.second.longValue() != 0
                && type == 1 && (uids.first.longValue() == peerUid || uids.second.longValue() == peerUid)) {
            replaceToFormal(groupId, peerUid);
        }
    }

    /**
     * Marker selection has no effect on this screen.
     */
    @Override
    public void onMarkerChoose(Marker marker) {

    }

    /**
     * Marker reply selection has no effect on this screen.
     */
    @Override
    public void onMarkerReplyChoose(Marker marker) {

    }
}
