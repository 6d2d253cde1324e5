/*
 * Routes music events straight to MusicTableManager instead of to observers. onEvent casts each
 * message to TogetherMusicEventMessage and fetches MusicTableManager and TogetherManager. It then
 * drops the event if TogetherManager reports no together session. Otherwise it calls the
 * MusicTableManager method that matches the id. onEvent never calls notifyObservers, and
 * TogetherMusicObserver.update does nothing for any id, so attached observers receive nothing.
 */
package com.tencent.qqsport.event;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.BaseEventMessage;
import com.tencent.qqsport.im.model.TogetherMusicEventMessage;
import com.tencent.qqsport.manager.MusicTableManager;
import com.tencent.qqsport.manager.TogetherManager;

import java.util.Observable;
import java.util.Observer;

/**
 * 处理音乐圈播放信息的中转站...
 */
public class TogetherMusicContain extends BaseEventContain {

    private static final String TAG = "TogetherMusicContain";
    private int[] eventIds = new int[]{
            IEvent.EVENT_MUSIC_PLAY_MSG,
            IEvent.EVENT_MUSIC_INVITE_MSG,
            IEvent.EVENT_MUSIC_REJECT_MSG,
            IEvent.EVENT_MUSIC_CANCEL_MSG,
            IEvent.EVENT_MUSIC_LIKE_MSG,
            IEvent.EVENT_PLAY_CANCEL_MSG
    };



    @Override
    protected Class<? extends Observer> observerClass() {
        return TogetherMusicObserver.class;
    }

    @Override
    public int[] getEventIds() {
        return eventIds;
    }

    @Override
    public void onEvent(BaseEventMessage msg) {
        SLog.d(TAG, "1111111onEvent() called with: msg = [" + msg.eventId + "]");
        // The cast runs before the session check, and there is no try block here. A message of
        // another type throws ClassCastException, which propagates out of
        // EventManager.notifyEventContain.
        TogetherMusicEventMessage musicMsg = (TogetherMusicEventMessage) msg;
        MusicTableManager manager = (MusicTableManager) QQSportApplication.getInstance().getManager(8);
        TogetherManager togetherManager = (TogetherManager) QQSportApplication.getInstance().getManager(5);

        // Without a session, music events are discarded rather than kept for later.
        if (!togetherManager.hasTogether())
        {
            return;
        }
        SLog.d(TAG, "onEvent() called with: msg = [" + msg.eventId + "]");

        // Invite and play events pass playMsg, invite_id and host_uid, and play also passes
        // play_id. Reject and cancel use invite_id only, while like and play-cancel use play_id
        // only.
        switch (msg.eventId) {

            case EVENT_MUSIC_INVITE_MSG:
                manager.recMusicInvite(musicMsg.playMsg,musicMsg.invite_id,musicMsg.host_uid);
                break;
            case EVENT_MUSIC_PLAY_MSG:
                manager.readyPlayMusic(musicMsg.playMsg,musicMsg.invite_id,musicMsg.play_id,musicMsg.host_uid);
                break;
            case EVENT_MUSIC_REJECT_MSG:
                manager.recRejectMsg(musicMsg.invite_id);
                break;

            case EVENT_MUSIC_CANCEL_MSG:
                manager.recMusicCancle(musicMsg.invite_id);
                break;

            case EVENT_MUSIC_LIKE_MSG:
                manager.recLikeMsg(musicMsg.play_id);
                break;
            case EVENT_PLAY_CANCEL_MSG:
                manager.recPlayCancel(musicMsg.play_id);
                break;
        }
    }

    /**
     * Unlike the other containers' observers, this one is a non-static inner class, so an instance
     * needs an enclosing TogetherMusicContain.
     */
    public class TogetherMusicObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {

            TogetherMusicEventMessage msg = (TogetherMusicEventMessage) data;
            if (msg != null) {
                switch (msg.eventId) {
                    default:
                        break;
                }
            }
        }
    }

}
