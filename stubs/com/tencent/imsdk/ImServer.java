// Stand-in for the IM SDK's service side: an in-process, in-memory IM server shared by every
// TIMManager of the process. It keeps each user's conversations (history, unread marks, drafts),
// the groups and the files sent in messages, and delivers messages to the receivers' listeners on
// the main looper; a receiver that is offline gets them on its next login.
//
// Entry for the app server replacement (all static, thread-safe):
//   String  genUserSig(String identifier)      the user sig TIMManager.login accepts for that id
//                                              (the same sig until reset()).
//   boolean createGroup(String groupId, List<String> members, Map<String, byte[]> custom)
//                                              creates a group whose TIMGroupDetailInfo.getCustom()
//                                              is `custom`, and sends every member a group-system
//                                              notice TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE in
//                                              its System conversation; false if the id exists.
//   boolean dismissGroup(String groupId)       removes the group and sends every member the notice
//                                              TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE.
//   void    sendCustom(String from, String to, byte[] data)
//                                              a C2C message with one TIMCustomElem from `from`
//                                              (e.g. "admin") to `to`.
//   void    reset()                            forgets users, sigs, groups, files and messages,
//                                              logs everyone out and keeps only the last listener
//                                              added to TIMManager.getInstance() (the running
//                                              app's); tests call it first.
// The other public members serve the SDK's own classes in other packages (ext.*, group.*).
package com.tencent.imsdk;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImServer {
    public static final int ERR_INVALID_PARAM = 6017;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_FILE = 6011;
    public static final int ERR_USER_SIG = 70001;
    public static final int ERR_NO_GROUP = 10010;
    public static final int ERR_NOT_MEMBER = 10007;
    public static final int ERR_NOT_ALLOWED = 20001;

    private static final class Conv {
        final TIMConversationType type;
        final String peer;
        final List<TIMMessage> msgs = new ArrayList<>();
        long readUpTo;
        long lastTime;
        Object draft;

        Conv(TIMConversationType type, String peer) {
            this.type = type;
            this.peer = peer;
        }
    }

    private static final class Group {
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, byte[]> custom = new HashMap<>();
    }

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> sigs = new HashMap<>();
    private static final Map<String, TIMManager> online = new HashMap<>();
    /** user -> conversation key -> conversation */
    private static final Map<String, Map<String, Conv>> boxes = new HashMap<>();
    private static final Map<String, List<TIMMessage>> pending = new HashMap<>();
    private static final Map<String, Group> groups = new HashMap<>();
    private static final Map<String, File> files = new HashMap<>();
    /** message id -> the sender's message and every receiver's copy */
    private static final Map<Long, List<TIMMessage>> copies = new HashMap<>();
    private static long lastId;

    private ImServer() {
    }

    // ---- entry for the app server replacement ----

    public static synchronized String genUserSig(String identifier) {
        String sig = sigs.get(identifier);
        if (sig == null) {
            // A sig here is a random 130-bit string with no signature or expiry, whereas IM
            // service user sigs are signed with the app's secret key and expire.
            sig = new BigInteger(130, random).toString(32);
            sigs.put(identifier, sig);
        }
        return sig;
    }

    public static synchronized boolean createGroup(String groupId, List<String> members, Map<String, byte[]> custom) {
        if (groupId == null || groupId.isEmpty() || groups.containsKey(groupId)) {
            return false;
        }
        Group g = new Group();
        g.members.addAll(members);
        if (custom != null) {
            g.custom.putAll(custom);
        }
        groups.put(groupId, g);
        for (String member : g.members) {
            systemNotice(member, groupId, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE);
        }
        return true;
    }

    public static synchronized boolean dismissGroup(String groupId) {
        Group g = groups.remove(groupId);
        if (g == null) {
            return false;
        }
        for (String member : g.members) {
            systemNotice(member, groupId, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE);
        }
        return true;
    }

    public static synchronized void sendCustom(String from, String to, byte[] data) {
        TIMMessage msg = newMessage(from);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        msg.elems.add(elem);
        route(to, msg, TIMConversationType.C2C, from, false);
    }

    public static void reset() {
        synchronized (ImServer.class) {
            for (TIMManager m : online.values()) {
                m.loginUser = null;
            }
            sigs.clear();
            online.clear();
            boxes.clear();
            pending.clear();
            groups.clear();
            files.clear();
            copies.clear();
        }
        TIMManager.reset();
    }

    // ---- queries for the SDK's group classes ----

    /** Details of the groups that exist, in the order asked. */
    public static synchronized List<TIMGroupDetailInfo> groupDetails(List<String> groupIds) {
        List<TIMGroupDetailInfo> list = new ArrayList<>();
        for (String id : groupIds) {
            Group g = groups.get(id);
            if (g != null) {
                list.add(new TIMGroupDetailInfo(new HashMap<>(g.custom)));
            }
        }
        return list;
    }

    /** The members of a group, or null if there is no such group. */
    public static synchronized List<TIMGroupMemberInfo> groupMembers(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) {
            return null;
        }
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        for (String member : g.members) {
            list.add(new TIMGroupMemberInfo(member, ""));
        }
        return list;
    }

    // ---- conversation state for the SDK's ext.message classes ----

    /** The conversations of the manager's user, the most recently active first. */
    public static synchronized List<TIMConversation> conversations(TIMManager manager) {
        List<TIMConversation> list = new ArrayList<>();
        String user = manager.loginUser;
        if (user != null && boxes.containsKey(user)) {
            List<Conv> convs = new ArrayList<>(boxes.get(user).values());
            Collections.sort(convs, (a, b) -> Long.compare(b.lastTime, a.lastTime));
            for (Conv c : convs) {
                list.add(new TIMConversation(manager, null, c.type, c.peer));
            }
        }
        return list;
    }

    /** Up to {@code count} messages older than {@code last} (null: the newest), newest first. */
    public static void history(TIMConversation conversation, int count, TIMMessage last,
                               TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> list = new ArrayList<>();
        synchronized (ImServer.class) {
            String user = conversation.user();
            if (user == null) {
                error(callBack, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Conv c = conv(user, conversation.getType(), conversation.getPeer(), false);
            if (c != null) {
                int end = c.msgs.size();
                if (last != null) {
                    for (end = 0; end < c.msgs.size() && c.msgs.get(end).uniqueId != last.uniqueId; end++) {
                    }
                }
                for (int i = end - 1; i >= 0 && list.size() < count; i--) {
                    list.add(c.msgs.get(i));
                }
            }
        }
        success(callBack, list);
    }

    public static synchronized long unreadCount(TIMConversation conversation) {
        String user = conversation.user();
        Conv c = user == null ? null : conv(user, conversation.getType(), conversation.getPeer(), false);
        long n = 0;
        if (c != null) {
            for (TIMMessage m : c.msgs) {
                if (!m.self && m.uniqueId > c.readUpTo && m.status != TIMMessageStatus.HasRevoked) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Marks the conversation read up to {@code upTo}, or entirely if it is null. */
    public static void setRead(TIMConversation conversation, TIMMessage upTo, TIMCallBack callBack) {
        synchronized (ImServer.class) {
            String user = conversation.user();
            if (user == null) {
                error(callBack, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Conv c = conv(user, conversation.getType(), conversation.getPeer(), false);
            if (c != null) {
                c.readUpTo = Math.max(c.readUpTo, upTo == null ? lastId : upTo.uniqueId);
            }
        }
        success(callBack);
    }

    public static synchronized Object getDraft(TIMConversation conversation) {
        String user = conversation.user();
        Conv c = user == null ? null : conv(user, conversation.getType(), conversation.getPeer(), false);
        return c == null ? null : c.draft;
    }

    public static synchronized void setDraft(TIMConversation conversation, Object draft) {
        String user = conversation.user();
        if (user != null) {
            Conv c = conv(user, conversation.getType(), conversation.getPeer(), draft != null);
            if (c != null) {
                c.draft = draft;
            }
        }
    }

    /** Marks every copy of a message its sender sent as revoked. */
    public static void revoke(TIMConversation conversation, TIMMessage msg, TIMCallBack callBack) {
        synchronized (ImServer.class) {
            String user = conversation.user();
            List<TIMMessage> all = msg == null ? null : copies.get(msg.uniqueId);
            if (user == null) {
                error(callBack, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (all == null || !user.equals(msg.sender)) {
                error(callBack, ERR_NOT_ALLOWED, "only the sender can revoke a sent message");
                return;
            }
            // A sent message can be revoked here however old it is, unlike the IM service, which
            // by default allows a revoke only within a short time of sending.
            for (TIMMessage m : all) {
                m.status = TIMMessageStatus.HasRevoked;
            }
        }
        success(callBack);
    }

    /** Deletes a message from its owner's history. */
    public static synchronized boolean remove(TIMMessage msg) {
        TIMConversation conversation = msg == null ? null : msg.conversation;
        String user = conversation == null ? null : conversation.user();
        Conv c = user == null ? null : conv(user, conversation.getType(), conversation.getPeer(), false);
        return c != null && c.msgs.remove(msg);
    }

    // ---- used by TIMManager, TIMConversation and the elements ----

    static void login(TIMManager manager, String identifier, String userSig, TIMCallBack callBack) {
        List<TIMMessage> waiting;
        synchronized (ImServer.class) {
            if (identifier == null || identifier.isEmpty()) {
                error(callBack, ERR_INVALID_PARAM, "empty identifier");
                return;
            }
            String sig = sigs.get(identifier);
            if (sig == null || !sig.equals(userSig)) {
                error(callBack, ERR_USER_SIG, "user sig invalid");
                return;
            }
            if (manager.loginUser != null && online.get(manager.loginUser) == manager) {
                online.remove(manager.loginUser);
            }
            TIMManager old = online.put(identifier, manager);
            // The displaced manager is only logged out here; its user-status listener gets no
            // force-offline notice, unlike the IM service, which reports the kick to the earlier
            // login.
            if (old != null && old != manager) {
                old.loginUser = null;
            }
            manager.loginUser = identifier;
            waiting = pending.remove(identifier);
        }
        success(callBack);
        if (waiting != null) {
            manager.deliver(waiting);
        }
    }

    static void logout(TIMManager manager, TIMCallBack callBack) {
        synchronized (ImServer.class) {
            if (manager.loginUser != null && online.get(manager.loginUser) == manager) {
                online.remove(manager.loginUser);
            }
            manager.loginUser = null;
        }
        success(callBack);
    }

    static void send(TIMConversation conversation, TIMMessage msg, boolean onlineOnly,
                     TIMValueCallBack<TIMMessage> callBack) {
        synchronized (ImServer.class) {
            String user = conversation.user();
            TIMConversationType type = conversation.getType();
            String peer = conversation.getPeer();
            List<String> receivers = new ArrayList<>();
            int code = 0;
            String desc = null;
            if (user == null || online.get(user) == null) {
                code = ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (msg == null || msg.elems.isEmpty() || peer.isEmpty()) {
                code = ERR_INVALID_PARAM;
                desc = "empty message or peer";
            } else if (type == TIMConversationType.C2C) {
                receivers.add(peer);
            } else if (type == TIMConversationType.Group) {
                Group g = groups.get(peer);
                if (g == null) {
                    code = ERR_NO_GROUP;
                    desc = "no such group";
                } else if (!g.members.contains(user)) {
                    code = ERR_NOT_MEMBER;
                    desc = "not a member of the group";
                } else {
                    receivers.addAll(g.members);
                    receivers.remove(user);
                }
            } else {
                code = ERR_INVALID_PARAM;
                desc = "cannot send to a " + type + " conversation";
            }
            if (code == 0) {
                for (TIMElem e : msg.elems) {
                    if (!upload(e)) {
                        code = ERR_FILE;
                        desc = "file to send not found";
                        break;
                    }
                }
            }
            if (code != 0) {
                if (msg != null) {
                    msg.status = TIMMessageStatus.SendFail;
                }
                error(callBack, code, desc);
                return;
            }
            msg.uniqueId = ++lastId;
            msg.time = System.currentTimeMillis();
            msg.sender = user;
            msg.self = true;
            msg.conversation = conversation;
            msg.status = TIMMessageStatus.SendSucc;
            if (!onlineOnly) {
                Conv own = conv(user, type, peer, true);
                own.msgs.add(msg);
                own.lastTime = msg.time;
                copies.put(msg.uniqueId, new ArrayList<>(Collections.singletonList(msg)));
            }
            for (String receiver : receivers) {
                route(receiver, msg, type, type == TIMConversationType.C2C ? user : peer, onlineOnly);
            }
        }
        success(callBack, msg);
    }

    /** Copies a sent file (by uuid) or a local file to {@code target}. */
    static void download(String uuid, String localPath, String target, TIMCallBack callBack) {
        File src;
        synchronized (ImServer.class) {
            src = uuid != null ? files.get(uuid)
                    : localPath != null && !localPath.isEmpty() ? new File(localPath) : null;
        }
        if (src == null || !src.isFile() || target == null) {
            error(callBack, ERR_FILE, "file not found");
            return;
        }
        try {
            copy(src, new File(target));
        } catch (IOException e) {
            error(callBack, ERR_FILE, e.toString());
            return;
        }
        success(callBack);
    }

    // ---- internals ----

    private static TIMMessage newMessage(String sender) {
        TIMMessage msg = new TIMMessage();
        msg.uniqueId = ++lastId;
        msg.time = System.currentTimeMillis();
        msg.sender = sender;
        msg.status = TIMMessageStatus.SendSucc;
        copies.put(msg.uniqueId, new ArrayList<TIMMessage>());
        return msg;
    }

    private static void systemNotice(String user, String groupId, TIMGroupSystemElemType subtype) {
        TIMMessage msg = newMessage("");
        msg.elems.add(new TIMGroupSystemElem(groupId, subtype));
        route(user, msg, TIMConversationType.System, "", false);
    }

    /** Gives {@code receiver} its copy of {@code msg} in its conversation (type, peer). */
    private static void route(String receiver, TIMMessage msg, TIMConversationType type, String peer,
                              boolean onlineOnly) {
        TIMManager manager = online.get(receiver);
        if (onlineOnly && manager == null) {
            return;
        }
        TIMMessage copy = msg.copyFor(new TIMConversation(null, receiver, type, peer));
        if (!onlineOnly) {
            Conv c = conv(receiver, type, peer, true);
            c.msgs.add(copy);
            c.lastTime = copy.time;
            List<TIMMessage> all = copies.get(msg.uniqueId);
            if (all != null) {
                all.add(copy);
            }
        }
        if (manager != null) {
            manager.deliver(Collections.singletonList(copy));
        } else {
            List<TIMMessage> list = pending.get(receiver);
            if (list == null) {
                list = new ArrayList<>();
                pending.put(receiver, list);
            }
            list.add(copy);
        }
    }

    private static Conv conv(String user, TIMConversationType type, String peer, boolean create) {
        Map<String, Conv> box = boxes.get(user);
        if (box == null) {
            if (!create) {
                return null;
            }
            box = new LinkedHashMap<>();
            boxes.put(user, box);
        }
        String key = type + "/" + peer;
        Conv c = box.get(key);
        if (c == null && create) {
            c = new Conv(type, peer);
            box.put(key, c);
        }
        return c;
    }

    /** Keeps a server copy of the files an element carries; false if a local file is missing. */
    private static boolean upload(TIMElem e) {
        try {
            if (e instanceof TIMSoundElem) {
                TIMSoundElem s = (TIMSoundElem) e;
                if (s.uuid == null) {
                    s.uuid = store(s.getPath());
                }
                return s.uuid != null;
            } else if (e instanceof TIMFileElem) {
                TIMFileElem f = (TIMFileElem) e;
                if (f.uuid == null) {
                    f.uuid = store(f.path);
                }
                return f.uuid != null;
            } else if (e instanceof TIMImageElem) {
                TIMImageElem img = (TIMImageElem) e;
                if (img.images.isEmpty()) {
                    String uuid = store(img.getPath());
                    if (uuid == null) {
                        return false;
                    }
                    File file = files.get(uuid);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    long w = Math.max(options.outWidth, 0);
                    long h = Math.max(options.outHeight, 0);
                    // Each image type gets the same stored file and size here, where the IM
                    // service serves scaled-down thumbnail and large versions next to the
                    // original.
                    for (TIMImageType t : TIMImageType.values()) {
                        img.images.add(new TIMImage(t, uuid, file, w, h));
                    }
                }
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    private static String store(String path) throws IOException {
        File src = path == null || path.isEmpty() ? null : new File(path);
        if (src == null || !src.isFile()) {
            return null;
        }
        String uuid = UUID.randomUUID().toString();
        // Files are kept in the process's temporary directory and mapped in memory only, so after
        // reset() or a restart their uuids no longer resolve, unlike the IM service, which stores
        // uploads on its servers.
        File dst = new File(new File(System.getProperty("java.io.tmpdir"), "im-server-files"), uuid);
        copy(src, dst);
        files.put(uuid, dst);
        return uuid;
    }

    private static void copy(File src, File dst) throws IOException {
        File dir = dst.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void success(final TIMCallBack callBack) {
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    private static <T> void success(final TIMValueCallBack<T> callBack, final T value) {
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(value);
                }
            });
        }
    }

    private static void error(final TIMCallBack callBack, final int code, final String desc) {
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(code, desc);
                }
            });
        }
    }

    private static void error(final TIMValueCallBack<?> callBack, final int code, final String desc) {
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(code, desc);
                }
            });
        }
    }
}
