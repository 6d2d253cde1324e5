/*
 * Handles the invite, cancel-invite, group-invite, group-quit and reject events. onEvent passes
 * each of these five ids to observers unchanged. The filtering happens in
 * TogetherEventObserver.update. It does nothing when no account is signed in, and it casts the
 * message to TogetherEventMessage or GroupEventMessage according to the id. It then calls an empty
 * hook method that subclasses override. For an invite and for a group quit, it also passes the
 * message to MessageManager.onReceiveEventMsg. That call happens inside each observer's update, so
 * with two attached observers MessageManager receives the same message twice.
 */
package com.tencent.qqsport.event;

import android.util.Pair;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.BaseEventMessage;
import com.tencent.qqsport.im.model.GroupEventMessage;
import com.tencent.qqsport.im.model.TogetherEventMessage;
import com.tencent.qqsport.manager.MessageManager;
import com.tencent.qqsport.manager.TogetherManager;

import java.util.Observable;
import java.util.Observer;

public class TogetherEventContain extends BaseEventContain {
    public static final String TAG = TogetherEventContain.class.getSimpleName();
    private int[] eventIds = new int[]{
            IEvent.EVENT_TOGETHER_INVITE,
            IEvent.EVENT_TOGETHER_CANCEL_INVITE,
            IEvent.EVENT_GROUP_INVITE,
            IEvent.EVENT_GROUP_QUIT,
            IEvent.EVENT_TOGETHER_REJECT
    };

    @Override
    public int[] getEventIds() {
        return eventIds;
    }

    @Override
    protected Class<? extends Observer> observerClass() {
        return TogetherEventObserver.class;
    }

    public static class TogetherEventObserver implements Observer {
        @Override
        public void update(Observable observable, Object data)
        {
            // Each case then casts to the concrete message type; a wrong type throws
            // ClassCastException, which onEvent's catch absorbs.
            BaseEventMessage msg = (BaseEventMessage) data;
            if (msg != null) {
                Account account= AccountManager.getInstance().getAccount();
                // With no signed-in account, no hook runs and MessageManager is not called.
                if (account==null){
                    return;
                }
                switch (msg.eventId) {
                    case EVENT_TOGETHER_INVITE:
                        TogetherEventMessage togetherMsg = (TogetherEventMessage) msg;
                        // An invite is handled only if its hostUid differs from the current user's
                        // uid and no together session exists. An invite the user sent, or one that
                        // arrives during a session, is dropped.
                        if (togetherMsg.hostUid != account.getUid() && !((TogetherManager) QQSportApplication.getInstance().getManager(5)).hasTogether())
                        {
                            onInvite(togetherMsg.id, togetherMsg.hostUid, togetherMsg.time);
                            {
                                MessageManager.onReceiveEventMsg(togetherMsg);
                            }
                        }
                        break;
                    case EVENT_TOGETHER_CANCEL_INVITE:
                        onCancelInvite(((TogetherEventMessage) msg).id);
                        break;
                    case EVENT_GROUP_INVITE:
                        GroupEventMessage groupInviteMsg = (GroupEventMessage) msg;
                        // togetherMembers is passed through as the message's Pair of member ids.
                        onGroupInvite(groupInviteMsg.sessionId, groupInviteMsg.orbitId, groupInviteMsg.fromType, groupInviteMsg.togetherMembers);
                        break;
                    case EVENT_GROUP_QUIT:
                        GroupEventMessage groupQuitMsg = (GroupEventMessage) msg;
                        onGroupQuit(groupQuitMsg.sessionId);
                        {
                            MessageManager.onReceiveEventMsg(groupQuitMsg);
                        }
                        break;
                    case EVENT_TOGETHER_REJECT:
                        onTogetherReject(((TogetherEventMessage) msg).id);
                        break;
                    default:
                        break;
                }

            }
        }

        /**
         * The hooks below do nothing unless a subclass overrides them.
         */
        public void onInvite(long id, long hostUid, long time) {

        }

        public void onTogetherReject(long id)
        {

        }

        public void onCancelInvite(long id)
        {

        }

        public void onGroupInvite(String sessionId, long orbitId, int fromType, Pair<Long,Long> togetherMembers)
        {

        }

        public void onGroupQuit(String sessionId)
        {

        }
    }

    @Override
    public void onEvent(BaseEventMessage msg) {
        boolean bSuccess = false;

        try {
            SLog.d(TAG, "onEvent eventId=" + msg.eventId);
            // Ids outside these five are never passed to observers.
            switch (msg.eventId) {
                case EVENT_TOGETHER_INVITE:
                case EVENT_TOGETHER_CANCEL_INVITE:
                case EVENT_GROUP_INVITE:
                case EVENT_GROUP_QUIT:
                case EVENT_TOGETHER_REJECT:
                    bSuccess = true;
                    break;
                default:
                    break;
            }
            if (bSuccess) {
                setChanged();
                notifyObservers(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
