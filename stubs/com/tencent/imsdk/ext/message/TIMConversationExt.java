// Stand-in for the IM SDK's TIMConversationExt: history, unread count, read marks, drafts and
// revoking for one conversation, kept by the in-process IM server (ImServer).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to {@code count} messages before {@code lastMsg} (null: from the newest), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        ImServer.history(conversation, count, lastMsg, callBack);
    }

    public long getUnreadMessageNum() {
        return ImServer.unreadCount(conversation);
    }

    /** Marks messages up to {@code lastRead} as read; null marks them all. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        ImServer.setRead(conversation, lastRead, callBack);
    }

    public void revokeMessage(TIMMessage msg, TIMCallBack callBack) {
        ImServer.revoke(conversation, msg, callBack);
    }

    public boolean hasDraft() {
        return ImServer.getDraft(conversation) != null;
    }

    public TIMMessageDraft getDraft() {
        return (TIMMessageDraft) ImServer.getDraft(conversation);
    }

    /** A null draft removes the saved one. */
    public void setDraft(TIMMessageDraft draft) {
        ImServer.setDraft(conversation, draft);
    }
}
