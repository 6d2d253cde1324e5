// Stand-in for the IM SDK's TIMConversation: a C2C, group or system conversation of one logged-in
// user; sending hands the message to the in-process IM server (ImServer).
package com.tencent.imsdk;

public class TIMConversation {
    final TIMManager manager;
    final String owner;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMManager manager, String owner, TIMConversationType type, String peer) {
        this.manager = manager;
        this.owner = owner;
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    /** The user this conversation belongs to: the manager's current login, else the stored owner. */
    String user() {
        return manager != null ? manager.loginUser : owner;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Sends and keeps the message; a receiver that is offline gets it on its next login. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        ImServer.send(this, msg, false, callBack);
    }

    /** Sends without keeping: only receivers logged in now get it, and no history holds it. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        ImServer.send(this, msg, true, callBack);
    }
}
