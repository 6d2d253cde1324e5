// Stand-in for the IM SDK's TIMMessage: a list of elements plus the sender, conversation and
// status the in-process IM server (ImServer) fills in when the message is sent or delivered.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    String sender;
    boolean self = true;
    TIMConversation conversation;
    long uniqueId;
    long time;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMMessageOfflinePushSettings pushSettings;

    /** 0 on success, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return pushSettings;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        pushSettings = settings;
    }

    /** The copy one receiver gets: same id, time and push settings, elements as received. */
    TIMMessage copyFor(TIMConversation receiverConversation) {
        TIMMessage m = new TIMMessage();
        for (TIMElem e : elems) {
            m.elems.add(e.forReceiver());
        }
        m.sender = sender;
        m.self = false;
        m.conversation = receiverConversation;
        m.uniqueId = uniqueId;
        m.time = time;
        m.status = TIMMessageStatus.SendSucc;
        m.pushSettings = pushSettings;
        return m;
    }
}
