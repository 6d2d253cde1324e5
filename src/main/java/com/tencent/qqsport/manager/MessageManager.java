/*
 * Receives instant-messaging callbacks and sorts each incoming message by its conversation kind.
 * Group chat messages become AbsMessage objects that go to java.util.Observable observers and may
 * raise a status-bar notification. System group notices and C2C custom JSON payloads become
 * BaseEventMessage objects queued on the EventManager. Outgoing messages reach the same observers
 * through onSendMessage, and MessageObserver turns each Observable callback back into a send or
 * new-message hook by checking the payload's type. Group invitations need a second, asynchronous
 * lookup of the group's custom fields before their event is queued, and observers stay registered
 * until onDestroy clears them.
 */
package com.tencent.qqsport.manager;

import Sport.MusicPlayMsg;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.SimpleMainActivity;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.im.model.BaseEventMessage;
import com.tencent.qqsport.im.model.GroupEventMessage;
import com.tencent.qqsport.im.model.MessageFactory;
import com.tencent.qqsport.im.model.PieceActEventMsg;
import com.tencent.qqsport.im.model.TogetherEventMessage;
import com.tencent.qqsport.im.model.TogetherMusicEventMessage;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.util.NotificationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager extends Observable implements TIMMessageListener
        , IManager {
    public static final String TAG = "MessageManager";
    /**
     * The TYPE_ values are matched against the integer read from KEY_SUB_TYPE in a C2C custom
     * payload. They are not consecutive or in numeric order, so a new one must be given its own
     * case in the switch in onNewMessages. A value with no case, including the -1 used when the
     * field is missing, produces no event.
     */
    public static final int TYPE_TOGETHER_INVITE = 1;
    public static final int TYPE_TOGETHER_REPLY_REJECT = 3;
    public static final int TYPE_TOGETHER_LIKE = 6;
    public static final int TYPE_TOGETHER_END = 10;
    public static final int TYPE_TOGETHER_CANCEL_INVITE = 5;
    public static final int TYPE_TOGETHER_LIKE_TAG = 9;
    public static final int TYPE_MUSIC_PLAY_MSG = 11;
    public static final int TYPE_MUSIC_INVITE_MSG = 12;
    public static final int TYPE_MUSIC_REJECT_MSG = 13;
    public static final int TYPE_MUSIC_CANCEL_MSG = 14;
    public static final int TYPE_MUSIC_LIKE_MSG = 15;
    public static final int TYPE_PLAY_CANCEL_MSG = 16;
    public static final int TYPE_PIECE_ACT_MSG = 17;

    public static final int TYPE_GRAY_TEXT_LOCAL = 10000;

    /**
     * The JSON keys are case-sensitive and mixed: "SubType", "FromUid" and "Text" are capitalised
     * while the rest are lower case. KEY_CONTENT ("text") and KEY_TEXT ("Text") differ only in
     * case, so choosing the wrong constant reads a different field and silently yields an empty
     * string.
     */
    public static final String KEY_SUB_TYPE = "SubType";
    public static final String FROM_ADMIN = "admin";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "text";
    public static final String KEY_INVITE_ID = "invite_id";
    public static final String KEY_HOST_UID = "host_uid";
    public static final String KEY_FROM_UID = "FromUid";
    public static final String KEY_TIME = "time";
    public static final String KEY_TEXT = "Text";
    public static final String KEY_GROUP_ID = "group_id";
    /**
     * Read from each member entry of the group's "uids" info_list in getGroupDetail; only the
     * entry whose uid equals the logged-in uid supplies it.
     */
    public static final String KEY_ORBIT_ID = "orbit_id";

    /**
     * Fetched once when the object is built, via getManager(1) and a cast. The application
     * instance must already hold an EventManager under that key at construction, or this
     * initialiser throws before any message can be handled.
     */
    EventManager eventManager = (EventManager) QQSportApplication.getInstance().getManager(1);

    @Override
    public void onDestroy() {
        // Clears the Observable's observer list, so after teardown no registered MessageObserver
        // is called by later sends or receives.
        deleteObservers();
    }

    public void onSendMessage(AbsMessage sendMessage) {
        // setChanged must come first: Observable.notifyObservers does nothing unless the changed
        // flag is set, and it clears the flag after notifying. A single AbsMessage payload is
        // routed by MessageObserver.update to onSendMessage.
        setChanged();
        notifyObservers(sendMessage);
    }

    public void onNewMessage(List<AbsMessage> chatMessage) {
        // Null or empty lists are dropped here, so observers never see an empty list through this
        // path.
        if(chatMessage != null && chatMessage.size() >= 1) {
            setChanged();
            notifyObservers(chatMessage);
        }
    }

    /**
     * Only the first element of each message is examined, and the message's conversation type
     * picks the branch. Group messages are collected as chat messages, while system and C2C
     * messages may add events. Both lists are then dispatched once for the whole batch. A null
     * list is only logged. True is returned in every case, including when nothing was recognised.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        SLog.d(TAG, "receive new nessage onNewMessages list=" + (list != null ? list.size() : "empty"));
        if(list != null) {
            List<AbsMessage> chatMessages = new ArrayList<AbsMessage>();
            final List<BaseEventMessage> eventMessages = new ArrayList<BaseEventMessage>();
            for (final TIMMessage msg : list) {
                final TIMConversation conversation = msg.getConversation();
                TIMConversationType conversationType = conversation.getType();
                TIMElem timElem = msg.getElement(0);
                TIMElemType elemType = timElem.getType();
                SLog.d(TAG, "onNewMessages msgType=" + elemType + ",fromUserType=" + conversationType
                        + ",fromUid=" + conversation.getPeer());
                // From system conversations only group-system elements are handled. An invitation
                // starts an asynchronous lookup instead of adding an event now. Being kicked out
                // or the group being revoked both yield a GroupEventMessage with eventId 2001
                // carrying the group id as sessionId. Any other subtype is ignored.
                if (conversationType == TIMConversationType.System) {
                    if (elemType == TIMElemType.GroupSystem) {
                        TIMGroupSystemElem elem = (TIMGroupSystemElem) timElem;
                        TIMGroupSystemElemType subType = elem.getSubtype();
                        String groupId = elem.getGroupId();
                        SLog.d(TAG, "onNewMessages subType=" + subType + ",groupId=" + groupId);
                        if(subType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE) {
                            // The invite event is queued later from the lookup callback, so it is
                            // not part of this batch and may arrive after events of later batches.
                            getGroupDetail(groupId);
                        } else if(subType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE
                                || subType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE) {
                            GroupEventMessage groupEventMessage = new GroupEventMessage();
                            groupEventMessage.eventId = 2001;
                            groupEventMessage.sessionId = groupId;
                            eventMessages.add(groupEventMessage);
                        }
                    }
                } else if(conversationType == TIMConversationType.C2C) {
                    // The bytes are decoded as UTF-8 and parsed as a JSON object. Anything that
                    // fails, such as null data or malformed JSON, is caught by the Throwable
                    // handler below. That message is then logged and skipped, and the loop
                    // continues with the next one.
                    if (elemType == TIMElemType.Custom) {
                        byte[] data = ((TIMCustomElem) timElem).getData();
                        String str;
                        try {
                            str = new String(data, "UTF-8");
                            SLog.d(TAG, "onNewMessages c2c customMsg str=" + str);
                            JSONObject customMsg = new JSONObject(str);
                            int subType = customMsg.optInt(KEY_SUB_TYPE, -1);
                            JSONObject jsonObject;
                            switch (subType) {
                                // Every nested field defaults to 0 or an empty string when absent.
                                // Example:
                                // {"SubType":1,"invite_msg":{"invite_id":7,"host_uid":42,"title":"","text":"hi"}}
                                // becomes eventId 1000 with id 7, hostUid 42, an empty title and
                                // eventData "hi". onReceiveEventMsg later uses the title as the
                                // notification title, falling back to a fixed one when it is
                                // empty.
                                case TYPE_TOGETHER_INVITE:
                                    jsonObject = customMsg.optJSONObject("invite_msg");
                                    if(jsonObject != null) {
                                        long id = jsonObject.optLong(KEY_INVITE_ID, 0l);
                                        long hostUid = jsonObject.optLong(KEY_HOST_UID, 0l);
                                        String title = jsonObject.optString(KEY_TITLE, "");
                                        String content = jsonObject.optString(KEY_CONTENT, "");
                                        long time = jsonObject.optLong(KEY_TIME, 0l);
                                        TogetherEventMessage togetherEventMessage = new TogetherEventMessage();
                                        togetherEventMessage.eventId = 1000;
                                        togetherEventMessage.id = id;
                                        togetherEventMessage.hostUid = hostUid;
                                        togetherEventMessage.title = title;
                                        togetherEventMessage.eventData = content;
                                        togetherEventMessage.time = time;
                                        eventMessages.add(togetherEventMessage);
                                    }
                                    break;
                                // A cancel carries only the invite id, text and time, so hostUid
                                // and title keep the TogetherEventMessage defaults.
                                case TYPE_TOGETHER_CANCEL_INVITE:
                                    jsonObject = customMsg.optJSONObject("cancel_msg");
                                    if(jsonObject != null) {
                                        long id = jsonObject.optLong(KEY_INVITE_ID, 0l);
                                        String text = jsonObject.optString(KEY_CONTENT, "");
                                        long time = jsonObject.optLong(KEY_TIME, 0l);
                                        TogetherEventMessage togetherEventMessage = new TogetherEventMessage();
                                        togetherEventMessage.eventId = 1001;
                                        togetherEventMessage.id = id;
                                        togetherEventMessage.eventData = text;
                                        togetherEventMessage.time = time;
                                        eventMessages.add(togetherEventMessage);
                                    }
                                    break;
                                // Same shape as a cancel but read from "reject_msg" and tagged
                                // 2002.
                                case TYPE_TOGETHER_REPLY_REJECT:
                                    jsonObject = customMsg.optJSONObject("reject_msg");
                                    if(jsonObject != null) {
                                        long id = jsonObject.optLong(KEY_INVITE_ID, 0l);
                                        String content = jsonObject.optString(KEY_CONTENT, "");
                                        long time = jsonObject.optLong(KEY_TIME, 0l);
                                        TogetherEventMessage togetherEventMessage = new TogetherEventMessage();
                                        togetherEventMessage.eventId = 2002;
                                        togetherEventMessage.id = id;
                                        togetherEventMessage.eventData = content;
                                        togetherEventMessage.time = time;
                                        eventMessages.add(togetherEventMessage);
                                    }
                                    break;
                                case TYPE_TOGETHER_LIKE:
                                    // FromUid is read from the top level, not from a nested
                                    // object. optLong without a default returns 0 when it is
                                    // missing. Likes sent by the logged-in user are dropped. For
                                    // example, with uid 42 logged in, {"SubType":6,"FromUid":42}
                                    // adds nothing, while FromUid 43 adds event 2003 with hostUid
                                    // 43.
                                    long fromUid = customMsg.optLong(KEY_FROM_UID);
                                    if(fromUid != LoginManager.INSTANCE.getUid()) {
                                        TogetherEventMessage togetherEventMessage = new TogetherEventMessage();
                                        togetherEventMessage.eventId = 2003;
                                        togetherEventMessage.hostUid = fromUid;
                                        eventMessages.add(togetherEventMessage);
                                    }
                                    break;
                                case TYPE_TOGETHER_LIKE_TAG:
                                    // This reuses the fromUid declared in the previous case: a
                                    // local declared in one case is in scope for the rest of the
                                    // switch block, and this assignment gives it a value on this
                                    // path.
                                    fromUid = customMsg.optLong(KEY_FROM_UID);
                                    if(fromUid != LoginManager.INSTANCE.getUid()) {
                                        TogetherEventMessage togetherEventMessage = new TogetherEventMessage();
                                        togetherEventMessage.eventId = 2004;
                                        togetherEventMessage.hostUid = fromUid;
                                        eventMessages.add(togetherEventMessage);
                                    }
                                    break;
                                case TYPE_MUSIC_PLAY_MSG:
                                    // Only this subtype carries the full song record (ids, URLs
                                    // and the total and start times), which is copied into a
                                    // MusicPlayMsg attached to event 2007.
                                    jsonObject = customMsg.optJSONObject("music_play_msg");
                                    if(jsonObject != null) {
                                        TogetherMusicEventMessage togetherMusicEventMessage = new TogetherMusicEventMessage();
                                        togetherMusicEventMessage.eventId = 2007;
                                        togetherMusicEventMessage.play_id = jsonObject.optLong("play_id");
                                        togetherMusicEventMessage.invite_id = jsonObject.optLong("invite_id");
                                        togetherMusicEventMessage.host_uid = jsonObject.optLong("host_uid");
                                        MusicPlayMsg musicPlayMsg = new MusicPlayMsg();
                                        musicPlayMsg.song_id = jsonObject.optString("song_id");
                                        musicPlayMsg.singer = jsonObject.optString("singer");
                                        musicPlayMsg.song_name = jsonObject.optString("song_name");
                                        musicPlayMsg.image_url = jsonObject.optString("image_url");
                                        musicPlayMsg.audio_url = jsonObject.optString("audio_url");
                                        musicPlayMsg.total_time = jsonObject.optLong("total_time");
                                        musicPlayMsg.start_time = jsonObject.optLong("start_time");
                                        togetherMusicEventMessage.playMsg = musicPlayMsg;
                                        eventMessages.add(togetherMusicEventMessage);
                                    }
                                    break;
                                case TYPE_MUSIC_INVITE_MSG:
                                    // The invite keeps only the singer, song name and image for
                                    // display, plus host, invite id, the "Text" field and time.
                                    jsonObject = customMsg.optJSONObject("music_invite_msg");
                                    if(jsonObject != null) {
                                        TogetherMusicEventMessage togetherMusicEventMessage = new TogetherMusicEventMessage();
                                        MusicPlayMsg musicPlayMsg = new MusicPlayMsg();
                                        musicPlayMsg.singer = jsonObject.optString("singer");
                                        musicPlayMsg.song_name = jsonObject.optString("song_name");
                                        musicPlayMsg.image_url = jsonObject.optString("image_url");
                                        togetherMusicEventMessage.playMsg = musicPlayMsg;
                                        togetherMusicEventMessage.eventId = 2008;
                                        togetherMusicEventMessage.host_uid = jsonObject.optLong("host_uid");
                                        togetherMusicEventMessage.invite_id = jsonObject.optLong("invite_id");
                                        togetherMusicEventMessage.text = jsonObject.optString(KEY_TEXT);
                                        togetherMusicEventMessage.time = jsonObject.optLong(KEY_TIME);
                                        eventMessages.add(togetherMusicEventMessage);
                                    }
                                    break;
                                case TYPE_MUSIC_REJECT_MSG:
                                    // Reject and cancel also read the nested object under
                                    // "music_invite_msg", the same key as the invite, so a sender
                                    // must use that key for subtypes 13 and 14 as well.
                                    jsonObject = customMsg.optJSONObject("music_invite_msg");
                                    if(jsonObject != null) {
                                        TogetherMusicEventMessage togetherMusicEventMessage = new TogetherMusicEventMessage();
                                        togetherMusicEventMessage.eventId = 2009;
                                        togetherMusicEventMessage.invite_id = jsonObject.optLong("invite_id");
                                        togetherMusicEventMessage.text = jsonObject.optString(KEY_TEXT);
                                        togetherMusicEventMessage.time = jsonObject.optLong(KEY_TIME);
                                        eventMessages.add(togetherMusicEventMessage);
                                    }
                                    break;
                                case TYPE_MUSIC_CANCEL_MSG:
                                    jsonObject = customMsg.optJSONObject("music_invite_msg");
                                    if(jsonObject != null) {
                                        TogetherMusicEventMessage togetherMusicEventMessage = new TogetherMusicEventMessage();
                                        togetherMusicEventMessage.eventId = 2010;
                                        togetherMusicEventMessage.invite_id = jsonObject.optLong("invite_id");
                                        togetherMusicEventMessage.text = jsonObject.optString(KEY_TEXT);
                                        togetherMusicEventMessage.time = jsonObject.optLong(KEY_TIME);
                                        eventMessages.add(togetherMusicEventMessage);
                                    }
                                    break;
                                case TYPE_MUSIC_LIKE_MSG:
                                    // A music like carries only play_id and the "Text" field. No
                                    // sender uid is read, so, unlike TYPE_TOGETHER_LIKE, it is not
                                    // filtered against the logged-in user.
                                    jsonObject = customMsg.optJSONObject("music_like_msg");
                                    if(jsonObject != null) {
                                        TogetherMusicEventMessage togetherMusicEventMessage = new TogetherMusicEventMessage();
                                        togetherMusicEventMessage.eventId = 2011;
                                        togetherMusicEventMessage.play_id = jsonObject.optLong("play_id");
                                        togetherMusicEventMessage.text = jsonObject.optString(KEY_TEXT);
                                        eventMessages.add(togetherMusicEventMessage);
                                    }
                                    break;
                                case TYPE_PLAY_CANCEL_MSG:
                                    jsonObject = customMsg.optJSONObject("play_cancel_msg");
                                    if(jsonObject != null) {
                                        TogetherMusicEventMessage togetherMusicEventMessage = new TogetherMusicEventMessage();
                                        togetherMusicEventMessage.eventId = 2012;
                                        togetherMusicEventMessage.play_id = jsonObject.optLong("play_id");
                                        eventMessages.add(togetherMusicEventMessage);
                                    }
                                    break;
                                case TYPE_PIECE_ACT_MSG:
                                    // This payload uses the lower-case literal "text", not
                                    // KEY_TEXT, unlike the music subtypes above.
                                    jsonObject = customMsg.optJSONObject("piece_act_msg");
                                    if(jsonObject != null) {
                                        PieceActEventMsg pieceActEventMsg = new PieceActEventMsg();
                                        pieceActEventMsg.eventId = 2013;
                                        pieceActEventMsg.text = jsonObject.optString("text");
                                        pieceActEventMsg.icon = jsonObject.optString("icon");
                                        pieceActEventMsg.jump_url = jsonObject.optString("jump_url");
                                        eventMessages.add(pieceActEventMsg);
                                    }
                                    break;
                            }
                        } catch (Throwable e) {
                            SLog.e(TAG, "onNewMessages parse json error", e);
                        }
                    }
                } else if(conversationType == TIMConversationType.Group) {
                    // MessageFactory decides how a group message is represented; a null result
                    // means the message is not shown and it is dropped.
                    AbsMessage chatMessage = MessageFactory.getMessage(msg);
                    if(chatMessage != null) {
                        chatMessages.add(chatMessage);
                    }
                }
            }

            // Observers are notified before onReceiveMsg decides whether to post a notification,
            // so both see the same batch list.
            if(chatMessages.size() > 0) {
                setChanged();
                notifyObservers(chatMessages);
                onReceiveMsg(chatMessages);
            }
            if(eventMessages.size() > 0) {
                // The whole batch is queued first and notifyEventContain is called afterwards, so
                // whatever reacts to the signal finds every event of this batch already queued.
                eventManager.putEventToQueue(eventMessages);
                eventManager.notifyEventContain();
            }
        }
        return true;
    }

    /**
     * A notification is raised only while the app is in the background, notifications are enabled
     * and the batch is non-empty. It shows only the last message of the batch, so for a batch of
     * three only the third message's text appears.
     */
    private void onReceiveMsg(List<AbsMessage> chatMessage) {
        boolean isAppForground = QQSportApplication.getInstance().isAppForground();
        boolean isNotificationEnabled = DevicesUtil.isNotificationEnabled(QQSportApplication.getInstance());
        SLog.d(TAG, "onReceiveMsg isAppForground="+isAppForground + ",chatMessage=" + chatMessage + ",isNotificationEnabled=" + isNotificationEnabled);
        if(!isAppForground && chatMessage != null && chatMessage.size() >= 1 && isNotificationEnabled) {
            AbsMessage message = chatMessage.get(chatMessage.size() - 1);
            TIMMessage msg = message.getMessage();
            if(msg != null) {
                // With the screen locked, a dim wake lock with ACQUIRE_CAUSES_WAKEUP turns the
                // screen on. Acquiring with a 10000 ms timeout makes Android release it
                // automatically, which is why there is no release call.
                if (DevicesUtil.isScreenLocked(QQSportApplication.getInstance())) {
                    PowerManager pm = (PowerManager) QQSportApplication.getInstance().getSystemService(
                            Context.POWER_SERVICE);
                    PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "pushMsg");
                    mWakelock.acquire(10000);
                }
                Intent intent = new Intent(QQSportApplication.getInstance(), SimpleMainActivity.class);
                // The action string "jumpAio" is what separates a chat notification from the
                // "jumpEvent" notifications built in onReceiveEventMsg.
                intent.setAction("jumpAio");
                // The offline-push description is preferred. The message summary is used only when
                // that description is missing or empty, and if both are empty the notification
                // text is an empty string.
                String notifyContent = "";
                TIMMessageOfflinePushSettings offlinePushSettings = msg.getOfflinePushSettings();
                if(offlinePushSettings != null) {
                    String pushContent = offlinePushSettings.getDescr();
                    if(!TextUtils.isEmpty(pushContent)) {
                        notifyContent += pushContent;
                    }
                }
                if(TextUtils.isEmpty(notifyContent)) {
                    CharSequence summary = message.getSummary();
                    if(summary != null) {
                        notifyContent += summary.toString();
                    }
                }
                NotificationUtil.showNotifycation(QQSportApplication.getInstance(), intent, 1,
                        false, true, R.drawable.common_alert_icon, 1, "企鹅同行", notifyContent, true);
            }
        }
    }

    /**
     * Static counterpart for queued events. It checks notifications through the no-argument
     * isNotificationEnabled, which returns an int that must equal 1. Only eventId 1000 and eventId
     * 2001 can produce a notification; every other event id passes through without one.
     */
    public static void onReceiveEventMsg(BaseEventMessage eventMessage) {
        boolean isAppForground = QQSportApplication.getInstance().isAppForground();
        int isNotificationEnabled = DevicesUtil.isNotificationEnabled();
        SLog.d(TAG, "onReceiveEventMsg isAppForground="+isAppForground + ",eventMessage=" + eventMessage + ",isNotificationEnabled=" + isNotificationEnabled);
        if(!isAppForground && eventMessage != null && isNotificationEnabled == 1) {
            if (DevicesUtil.isScreenLocked(QQSportApplication.getInstance())) {
                PowerManager pm = (PowerManager) QQSportApplication.getInstance().getSystemService(
                        Context.POWER_SERVICE);
                PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "pushMsg");
                mWakelock.acquire(10000);
            }
            Intent intent = new Intent(QQSportApplication.getInstance(), SimpleMainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing SimpleMainActivity instance receive the
            // intent, with activities above it in the task finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("jumpEvent");
            if(eventMessage instanceof BaseEventMessage) {
                // The casts depend on the eventId matching the subclass: onNewMessages builds 1000
                // only as TogetherEventMessage and 2001 only as GroupEventMessage. Any other class
                // carrying these ids would throw ClassCastException here.
                if(eventMessage.eventId == 1000) {
                    TogetherEventMessage togetherEventMessage = (TogetherEventMessage) eventMessage;
                    intent.putExtra("key_event_msg", togetherEventMessage);
                    NotificationUtil.showNotifycation(QQSportApplication.getInstance(), intent, 2,
                            false, true, R.drawable.common_alert_icon, 1, TextUtils.isEmpty(togetherEventMessage.title) ? "企鹅同行" : togetherEventMessage.title,
                            togetherEventMessage.eventData, true);
                } else if(eventMessage.eventId == 2001) {
                    GroupEventMessage groupEventMessage = (GroupEventMessage) eventMessage;
                    intent.putExtra("key_event_msg", groupEventMessage);
                    // A 2001 event needs non-empty eventData and a non-zero orbitId. As built in
                    // onNewMessages it has only eventId and sessionId set, so it notifies only if
                    // those fields were filled in before this call.
                    if(!TextUtils.isEmpty(groupEventMessage.eventData) && groupEventMessage.orbitId != 0) {
                        NotificationUtil.showNotifycation(QQSportApplication.getInstance(), intent, 2,
                                false, true, R.drawable.common_alert_icon, 1, "企鹅同行", groupEventMessage.eventData, true);
                    }
                }
            }
        }
    }

    /**
     * Asks the IM group manager for one group's details and, on success, turns its custom fields
     * into an event with eventId 2000. onError does nothing, so a failed lookup produces no event
     * at all. Both "match_type" and "uids" must be present, or nothing is posted.
     */
    public void getGroupDetail(final String mGroupId) {
        SLog.d(TAG, "getGroupDetail mGroupId=" + mGroupId);
        ArrayList<String> groupIdArray = new ArrayList<String>();
        groupIdArray.add(mGroupId);
        TIMGroupManagerExt.getInstance().getGroupInfo(groupIdArray, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infoList) {
                // A null result list is treated as size 0, which skips all processing.
                int size = infoList != null ? infoList.size() : 0;
                SLog.d(TAG, "getGroupDetail onSuccess mGroupId=" + mGroupId + ",infoList size=" + size);
                if(size >= 1) {
                    final TIMGroupDetailInfo groupDetailInfo = infoList.get(0);
                    Map<String, byte[]> customMap = groupDetailInfo.getCustom();
                    SLog.d(TAG, "getGroupDetail onSuccess mGroupId=" + mGroupId + ",customMap size=" + customMap.size());
                    if(customMap.containsKey("match_type") && customMap.containsKey("uids")) {
                        String matchTypeStr;
                        int matchType = 0;
                        String uidsStr;
                        long firstUid = 0;
                        long secondUid = 0;
                        long orbitId = 0;
                        try {
                            // new String(byte[]) decodes with the platform default charset. A
                            // match_type that is not a plain decimal integer throws
                            // NumberFormatException, and the handler below returns without
                            // posting.
                            matchTypeStr = new String(customMap.get("match_type"));
                            matchType = Integer.parseInt(matchTypeStr);
                            uidsStr = new String(customMap.get("uids"));
                            JSONObject jsonObject = new JSONObject(uidsStr);
                            JSONArray uidArrays = jsonObject.optJSONArray("info_list");
                            // The first two entries of info_list give the member uids, and orbitId
                            // comes from whichever of them is the logged-in user. For example,
                            // with entries {"uid":11,"orbit_id":5} and {"uid":22,"orbit_id":6} and
                            // uid 22 logged in, the result is firstUid 11, secondUid 22 and
                            // orbitId 6. If neither matches, orbitId stays 0. Fewer than two
                            // entries, or a non-object entry, ends the callback with no event.
                            if(uidArrays != null && uidArrays.length() >= 2) {
                                JSONObject peerOneJsonObject = uidArrays.optJSONObject(0);
                                if(peerOneJsonObject == null) {
                                    return;
                                }
                                firstUid = peerOneJsonObject.optLong("uid");
                                JSONObject peerTwoJsonObject = uidArrays.optJSONObject(1);
                                if(peerTwoJsonObject == null) {
                                    return;
                                }
                                secondUid = peerTwoJsonObject.optLong("uid");

                                if(LoginManager.INSTANCE.getUid() == firstUid) {
                                    orbitId = peerOneJsonObject.optLong(KEY_ORBIT_ID);
                                } else if(LoginManager.INSTANCE.getUid() == secondUid) {
                                    orbitId = peerTwoJsonObject.optLong(KEY_ORBIT_ID);
                                }
                            } else {
                                return;
                            }
                        } catch (NumberFormatException e) {
                            return;
                        } catch (JSONException e) {
                            // still post the event with whatever uids were read
                            e.printStackTrace();
                        }
                        // In the try block, only new JSONObject(uidsStr) can throw JSONException,
                        // because the opt methods return defaults instead. On that path matchType
                        // is already parsed while both uids and orbitId are still 0, so the event
                        // carries the pair (0, 0).
                        SLog.d(TAG, "getGroupDetail onSuccess mGroupId=" + mGroupId + ",orbitId=" + orbitId + ",matchType=" + matchType + ",firstUid=" + firstUid + ",secondUid=" + secondUid);
                        GroupEventMessage groupEventMessage = new GroupEventMessage();
                        // The members pair follows info_list order, not which side is the
                        // logged-in user. The single event is queued and signalled the same way as
                        // a batch in onNewMessages.
                        groupEventMessage.eventId = 2000;
                        groupEventMessage.fromType = matchType;
                        groupEventMessage.sessionId = mGroupId;
                        groupEventMessage.togetherMembers = new Pair<Long, Long>(firstUid, secondUid);
                        groupEventMessage.orbitId = orbitId;
                        eventManager.putEventToQueue(groupEventMessage);
                        eventManager.notifyEventContain();
                    }
                }

            }
        });
    }

    /**
     * Adapter for Observable callbacks: subclasses override the two empty hooks and register
     * through addObserver on the MessageManager. update dispatches on the payload type: a single
     * AbsMessage goes to onSendMessage and any List goes to onNewMessage. Any other payload,
     * including null, is ignored.
     */
    public static class MessageObserver implements Observer {
        public void onSendMessage(AbsMessage sendMessage) {
        }
        public void onNewMessage(List<AbsMessage> chatMessage) {
        }

        @Override
        public void update(Observable observable, Object data) {
            if(data instanceof AbsMessage) {
                onSendMessage((AbsMessage)data);
            } else if(data instanceof List) {
                // This is an unchecked cast and the elements are not checked. MessageManager
                // itself passes only lists built from AbsMessage objects.
                onNewMessage((List<AbsMessage>)data);
            }
        }
    }
}
