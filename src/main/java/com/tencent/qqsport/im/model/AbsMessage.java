/*
 * Common base for the IM message models, each wrapping one TIMMessage. At construction it takes
 * the peer id and conversation type from the message's conversation. Subclasses supply getSummary
 * and save. The shared helpers give revoke text, the sender and removal.
 */
package com.tencent.qqsport.im.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageExt;

abstract public class AbsMessage {
    protected final String TAG = "Message";
    TIMMessage message;
    public String peer = "";
    public boolean isFromPeer;
    public boolean isInDB = true;
    public TIMConversationType type;

    /**
     * peer stays "" and type stays null when the message or its conversation is null.
     */
    public AbsMessage(TIMMessage message) {
        this.message = message;
        if (message != null) {
            TIMConversation conversation = message.getConversation();
            if (conversation != null) {
                peer = conversation.getPeer();
                type = conversation.getType();
            }
        }
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * isFromPeer overrides the SDK flag and forces false. Otherwise this reads message.isSelf(),
     * so message must be non-null.
     */
    public boolean isSelf() {
        return isFromPeer ? false : message.isSelf();
    }

    /**
     * 消息摘要，显示在会话列表，显示给用户，需要国际化
     * @return 消息摘要
     */
    public abstract CharSequence getSummary();

    /**
     * 消息对象需要额外保存，重载此方法进行保存。如果消息元素不支持导出，则直接返回
     */
    public abstract void save();

    /**
     * Returns null unless the message status is HasRevoked. Subclasses treat null as "use my
     * normal summary".
     */
    String getRevokeSummary() {
        if (message.status() == TIMMessageStatus.HasRevoked) {
            return getSender() + "撤回了一条消息";
        }
        return null;
    }

    /**
     * 消息删除
     */
    public void remove(){
        TIMMessageExt mmex = new TIMMessageExt(message);
        mmex.remove();
    }

    /**
     * A null sender is reported as "", so the revoke text never contains "null".
     */
    public String getSender(){
        return message.getSender()==null?"":message.getSender();
    }

}
