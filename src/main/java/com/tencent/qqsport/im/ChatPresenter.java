/*
 * Drives one IM conversation for a chat screen. It resolves the conversation for a target id and
 * type, loads history in pages of fifteen, sends normal and online-only messages, revokes
 * messages, marks them read and stores drafts, reporting results to a ChatInterface listener.
 * start must be called to subscribe to RefreshEvent and show any saved draft, and stop to
 * unsubscribe. A refresh clears the displayed list and reloads the newest page. If a page fetch is
 * already running, the isGetingMessage and refreshPending flags drop that fetch's result and start
 * a fresh load when it completes. Outgoing messages pass through TIMChatHelper before the SDK
 * sends them.
 */
package com.tencent.qqsport.im;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.im.model.MessageFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Passed as the read-report callback by readMessages and readMessage, and registered as an
 * Observer of RefreshEvent between start and stop.
 */
public class ChatPresenter implements TIMCallBack,Observer {
    public static final String TAG = "ChatPresenter";

    private final int PAGE_SIZE = 15;   //每次获取消息数量
    /**
     * Guards getMessage so only one page request is in flight; it is cleared at the start of both
     * fetch callbacks.
     */
    private boolean isGetingMessage = false;
    /**
     * Set when a refresh arrives while a page fetch is running; that fetch's result is then
     * discarded and the newest page is loaded instead.
     */
    private boolean refreshPending = false;
    private TIMConversation conversation;
    private TIMConversationExt timConversationExt;
    private ChatInterface chatListener;
    String myUid;

    public ChatPresenter(ChatInterface listener, long uid, String targetId, TIMConversationType type) {
        myUid = String.valueOf(uid);
        chatListener = listener;
        // The conversation and its extension are fixed for the presenter's life, and the helper
        // shares both, so sends are tagged with this same peer and type.
        conversation = TIMManager.getInstance().getConversation(type, targetId);
        timConversationExt = new TIMConversationExt(conversation);
        timChatHelper = new TIMChatHelper(conversation, timConversationExt);
    }

    /**
     * 开始监听刷新事件，并显示已有草稿
     */
    public void start() {
        RefreshEvent.getInstance().addObserver(this);
        // Restores an unsent draft through the listener; nothing is shown when none is stored.
        if (timConversationExt.hasDraft()) {
            TIMMessageDraft draft = timConversationExt.getDraft();
            chatListener.showDraft(draft);
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        RefreshEvent.getInstance().deleteObserver(this);
    }

    /**
     * 获取会话
     */
    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * 发送消息，并设置离线推送通知
     * @param absMessage
     */
    public void sendMessage(final AbsMessage absMessage) {
        // Nothing is sent when absMessage is null or wraps no TIMMessage.
        TIMMessage message = null;
        if (absMessage != null)
            message = absMessage.getMessage();
        if (message != null) {
            final TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
            Account account = AccountManager.getInstance().getAccount();
            // The push text is a sender label plus the summary. With nick "Tom" and summary "hi"
            // it becomes "Tom：hi". An empty nick falls back to the uid, and with no account only
            // the summary is used.
            String nickStr = "";
            if (null != account) {
                nickStr = !TextUtils.isEmpty(account.account_nick) ? account.account_nick + "：" : account.uid + "：";
            }
            settings.setDescr(nickStr + absMessage.getSummary());
            message.setOfflinePushSettings(settings);
            // Runs before the SDK send so the message manager sees the outgoing message already
            // tagged with this conversation's peer and type.
            timChatHelper.onSendMessagePre(message);
            SLog.d(TAG, "sendMessage message=" + message + ",isSelf=" + message.isSelf());
            // message is assigned twice, so it is not effectively final; this copy lets the error
            // callback report the message that failed.
            final TIMMessage sentMessage = message;
            conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    chatListener.onSendMessageFail(code, desc, sentMessage);
                    SLog.d(TAG, "sendMessage onError code=" + code + ",desc=" + desc + ",message=" + sentMessage);
                }

                @Override
                public void onSuccess(TIMMessage message) {
                    chatListener.onSendMessageSuccess(message);
                    SLog.d(TAG, "sendMessage onSuccess msg=" + message);
                }
            });
        }
    }

    /**
     * 在线消息
     *
     * @param message
     */
    public void sendOnlineMessage(final TIMMessage message) {
        SLog.d(TAG, "sendOnlineMessage message=" + message);
        // Uses the same listener callbacks as sendMessage, but skips the offline push settings and
        // the helper's pre-send step.
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                chatListener.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                chatListener.onSendMessageSuccess(timMessage);
            }
        });
    }

    /**
     * 撤销回话
     *
     * @param message
     */
    public void revokeMessage(TIMMessage message) {
        SLog.d(TAG, "revokeMessage message=" + message);
        // The outcome is only logged; the listener is not told whether the revoke worked.
        timConversationExt.revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                SLog.d(TAG, "revoke error " + code);
            }

            @Override
            public void onSuccess() {
                SLog.d(TAG, "revoke success");
            }
        });
    }

    /**
     * 信息刷新事件
     *
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        SLog.d(TAG, "update observable=" + observable + ",data=" + data);
        if (observable instanceof RefreshEvent) {
            // The list is cleared first, then reloaded from the newest message.
            chatListener.clearAllMessage();
            // If a fetch is running, the getMessage call below returns at once. The flag makes the
            // running fetch's callback discard its page and start this reload instead.
            if (isGetingMessage)
                refreshPending = true;
            getMessage(null);
        }
    }

    /**
     * 抽象出来的帮助类
     */
    protected TIMChatHelper timChatHelper;

    /**
     * 会话的消息获取
     *
     * @param lastMsg 上次获取结束时的最后一条消息，传null会从最新消息开始获取
     */
    public synchronized void getMessage(TIMMessage lastMsg) {
        SLog.d(TAG, "getMessage message=" + lastMsg + ",isGetingMessage=" + isGetingMessage + ",conversation=" + conversation);
        // A second call while a page is loading is ignored, not queued.
        if (isGetingMessage || null == conversation)
            return;
        isGetingMessage = true;
        timConversationExt.getMessage(PAGE_SIZE, lastMsg, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // Cleared before reloadIfRefreshPending so that the reload's getMessage call is
                // not rejected by the guard.
                isGetingMessage = false;
                if (reloadIfRefreshPending())
                    return;
                // On failure an empty list is shown, still forcing the scroll to the bottom.
                chatListener.showMessage(new ArrayList<AbsMessage>(), true);
                SLog.e(TAG, "get message error" + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                isGetingMessage = false;
                if (reloadIfRefreshPending())
                    return;
                List<AbsMessage> msgs = new ArrayList<>();
                if (messages == null || messages.size() < 1) {
                    chatListener.showMessage(msgs,true);
                } else {
                    for (TIMMessage msg : messages) {
                        // Messages the factory cannot convert come back null and are dropped, so a
                        // page may show fewer than fifteen entries.
                        AbsMessage msgAb = MessageFactory.getMessage(msg);
                        if (msgAb != null)
                            msgs.add(msgAb);
                    }
                    chatListener.showMessage(msgs, true);
                }
            }
        });
    }

    /**
     * Returns true when a refresh arrived during the fetch. In that case the flag is reset and the
     * newest page is requested, and the caller must then skip showing its stale page.
     */
    private synchronized boolean reloadIfRefreshPending() {
        if (!refreshPending)
            return false;
        refreshPending = false;
        getMessage(null);
        return true;
    }

    /**
     * 标记所有消息为已读
     */
    public void readMessages() {
        SLog.d(TAG , "readMessages...");
        // Passes null instead of a message. This presenter is the callback, and its empty onError
        // and onSuccess ignore the result.
        timConversationExt.setReadMessage(null, this);
    }

    /**
     * 标记指定消息为已读
     */
    public void readMessage(AbsMessage absMessage) {
        timConversationExt.setReadMessage(absMessage.getMessage(), this);
    }

    /**
     * 获取未读消息数量
     */
    public long getUnreadMessageNum() {
        return timConversationExt.getUnreadMessageNum();
    }

    /**
     * 保存回话草稿
     */
    public void saveDraft(TIMMessage message) {
        // The old draft is cleared first, so a null or element-less message leaves no draft at
        // all; otherwise every element is copied in order.
        timConversationExt.setDraft(null);
        if (null != message && message.getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int i = 0;i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
            timConversationExt.setDraft(draft);
        }
    }

    public boolean checkPeer(long uid) {
        return checkPeer(String.valueOf(uid));
    }

    /**
     * True only when the conversation has a non-empty peer equal to the given one; the long
     * overload compares its decimal string.
     */
    public boolean checkPeer(String peer) {
        if (!TextUtils.isEmpty(conversation.getPeer()) && conversation.getPeer().equals(peer))
            return true;
        return false;
    }

    /**
     * 要求AbsMessage中正确填充了peer和type字段
     * @param message
     * @return
     */
    public boolean checkSession (AbsMessage message) {
        if (message != null) {
            String sessionPeer = conversation.getPeer(); TIMConversationType sessionPeerType = conversation.getType();
            String msgPeer = message.peer; TIMConversationType msgPeerType = message.type;
            SLog.d(TAG, "checkSession sessionPeer=" + sessionPeer + ",msgPeer=" + msgPeer + ",sessionPeerType=" + sessionPeerType + ",msgPeerType=" + msgPeerType);
            // Both peers must be non-empty, neither type may be Invalid, and peer and type must
            // both match. A message whose peer was never filled in fails.
            if (!TextUtils.isEmpty(sessionPeer) && !TextUtils.isEmpty(msgPeer)
                    && sessionPeerType != TIMConversationType.Invalid && msgPeerType != TIMConversationType.Invalid
                    && sessionPeer.equals(msgPeer) && sessionPeerType == msgPeerType)
                return true;
        }
        return false;
    }

    /**
     * Results of setReadMessage end here and are ignored.
     */
    @Override
    public void onError(int code, String desc) {

    }

    @Override
    public void onSuccess() {

    }
}
