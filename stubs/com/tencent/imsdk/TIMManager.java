// Stand-in for the IM SDK's TIMManager: login/logout, conversations and message listeners of one
// IM user, backed by the in-process IM server ImServer (one static server for the whole process).
//
// getInstance() is the app's manager. Another user in the same process (e.g. the peer in a test)
// uses its own `new TIMManager()`, logs in with its uid and sends through getConversation(...);
// the app's listeners then get the message on the main looper. The server-side entry for the app
// server replacement (user sigs, walk groups, group-system invites, custom pushes) is documented
// at the top of ImServer.java.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static TIMManager instance;

    volatile String loginUser;
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    /**
     * ImServer.reset: logs the app's manager out and keeps only the listener added last, the one
     * of the app running now (apps built earlier in the same process, e.g. by earlier tests, added
     * theirs to the same manager).
     */
    static synchronized void reset() {
        if (instance != null) {
            instance.loginUser = null;
            List<TIMMessageListener> all = instance.listeners;
            if (all.size() > 1) {
                TIMMessageListener last = all.get(all.size() - 1);
                all.clear();
                all.add(last);
            }
        }
    }

    /** Logs in {@code identifier}; {@code userSig} must be the one ImServer.genUserSig issued. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        ImServer.login(this, identifier, userSig, callBack);
    }

    public void logout(TIMCallBack callBack) {
        ImServer.logout(this, callBack);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, null, type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands new messages to the listeners on the main looper, in one batch; a listener returning
     * true ends the chain for that batch.
     */
    void deliver(final List<TIMMessage> msgs) {
        if (msgs.isEmpty()) {
            return;
        }
        final List<TIMMessage> batch = new ArrayList<>(msgs);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : listeners) {
                    if (listener.onNewMessages(batch)) {
                        break;
                    }
                }
            }
        });
    }
}
