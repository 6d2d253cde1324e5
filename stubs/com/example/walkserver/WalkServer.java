// Stand-in for the app's server, which can't be had: a small in-process replacement. It keeps the
// accounts and sessions of the access layer (what the WNS client signs in against) and routes each
// business packet to the servant named in it. JCE packets come in the app's envelope (com.qq.a.a.f_2,
// values "req" and "ext") and go back with "ext" (ret_code, err_msg) and "rsp"; protobuf commands come
// as SportPb.SportReq and go back as SportPb.SportRsp.
package com.example.walkserver;

import Sport.WNSExt;

import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class WalkServer {
    /** Access-layer codes (the transfer's wns code). */
    public static final int WNS_NO_SESSION = 1901;
    public static final int WNS_BAD_TOKEN = 1902;
    public static final int WNS_NO_ACCOUNT = 1903;
    public static final int WNS_UNKNOWN_COMMAND = 1904;
    public static final int WNS_BAD_PACKET = 1905;

    /** Business codes (WNSExt.ret_code, or the code field of a protobuf reply). */
    public static final int E_PARAM = 100001;
    public static final int E_NOT_FOUND = 100002;
    public static final int E_STATE = 100003;
    public static final int E_NO_FUNC = 100004;
    public static final int E_DENIED = 100005;
    public static final int E_MUSIC_PLAYING = 100022;

    private static final WalkServer INSTANCE = new WalkServer();

    public static WalkServer get() {
        return INSTANCE;
    }

    /** A business failure: its code goes back to the caller. */
    public static final class Fail extends RuntimeException {
        public final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static void check(boolean ok, int code, String msg) {
        if (!ok) {
            throw new Fail(code, msg);
        }
    }

    /** One JCE servant: answers a function with a response struct (null when it has no body). */
    interface Servant {
        JceStruct call(long uid, String func, f_2 packet);
    }

    /** What the access layer answers: the wns code, the business code and message, the body. */
    public static final class Reply {
        public final int wnsCode;
        public final int bizCode;
        public final String bizMsg;
        public final byte[] data;

        Reply(int wnsCode, int bizCode, String bizMsg, byte[] data) {
            this.wnsCode = wnsCode;
            this.bizCode = bizCode;
            this.bizMsg = bizMsg;
            this.data = data;
        }
    }

    /** An account as the access layer knows it. */
    public static final class Account {
        public final long uid;
        public final String nameAccount;
        public final String openId;
        public final int loginType;
        public byte[] a2;
        public byte[] skey;
        public byte[] openKey;
        boolean session;

        Account(long uid, String nameAccount, String openId, int loginType) {
            this.uid = uid;
            this.nameAccount = nameAccount;
            this.openId = openId;
            this.loginType = loginType;
        }
    }

    final Store store = new Store();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byName = new HashMap<String, Account>();
    private final Map<Long, Account> byUid = new HashMap<Long, Account>();
    private final Map<String, Servant> servants = new HashMap<String, Servant>();
    private final Wallet wallet = new Wallet(store);
    private final Config config;
    private final Music music = new Music(store);

    private WalkServer() {
        servants.put("Sport.StepsReportServer.StepsReportObj", new Steps(store));
        servants.put("Sport.UserCenterServer.UserCenterObj", new UserCenter(store));
        servants.put("Sport.WalkTogetherServer.WalkTogetherObj", new WalkTogether(store));
        PairRecords pair = new PairRecords(store);
        servants.put("Sport.PairRecordsServer.PairRecordsObj", pair);
        servants.put("Sport.UserMatchServer.UserMatchObj", new UserMatch(store, pair));
        servants.put("Sport.MusicSourceServer.MusicSourceObj", music);
        servants.put("Sport.MusicCenterServer.MusicCenterObj", music);
        config = new Config(store);
        servants.put("Sport.ConfigManagerServer.ConfigManagerObj", config);
        servants.put("Sport.DCReportServer.DCReportObj", config);
        servants.put("Sport.Jsapi.JsonWNSProxyObj", config);
        Odin odin = new Odin(store);
        servants.put("Odin.VerifyCodeServer.VerifyCodeObj", odin);
        servants.put("Odin.AccountServer.AccountObj", odin);
    }

    /** Forgets every account and all business state (a fresh server). */
    public synchronized void reset() {
        byName.clear();
        byUid.clear();
        store.clear();
        wallet.clear();
        config.dcRecords.clear();
        music.clear();
    }

    /** The analytics records the DC report service has received. */
    public synchronized java.util.List<Sport.DcRecord> dcRecords() {
        return new java.util.ArrayList<Sport.DcRecord>(config.dcRecords);
    }

    private byte[] randomBytes() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
        }
        return sb.toString().getBytes();
    }

    /**
     * Signs in with a third-party token (QQ connect: openId + access token + expiry time;
     * WeChat: the openId the auth code stands for). The first sign-in of an openId registers a new
     * uid. Issues a fresh A2 ticket and skey.
     */
    public synchronized Account oauth(int loginType, String openId, String token, long expiresSec) {
        check(openId != null && openId.length() > 0 && token != null && token.length() > 0, WNS_BAD_TOKEN, "empty openid or token");
        // the app passes the expiry in seconds, the QQ connect result in milliseconds: accept both
        long expiresMs = expiresSec > 100000000000L ? expiresSec : expiresSec * 1000;
        check(expiresSec == 0 || expiresMs > System.currentTimeMillis(), WNS_BAD_TOKEN, "token expired");
        String name = openId;
        Account a = byName.get(name);
        if (a == null) {
            // the uid follows from the openid, so an account keeps its uid across restarts of the app
            long uid = 100000000L + (openId.hashCode() & 0x7fffffff) % 900000000L;
            while (byUid.containsKey(uid)) {
                uid++;
            }
            a = new Account(uid, name, openId, loginType);
            byName.put(name, a);
            byUid.put(a.uid, a);
            store.user(a.uid);
        }
        a.a2 = randomBytes();
        a.skey = randomBytes();
        a.openKey = randomBytes();
        return a;
    }

    /** Opens a session for an account that holds a valid A2 ticket. */
    public synchronized Account login(String nameAccount, byte[] a2) {
        Account a = byName.get(nameAccount);
        check(a != null, WNS_NO_ACCOUNT, "no such account");
        check(a2 != null && a.a2 != null && java.util.Arrays.equals(a2, a.a2), WNS_BAD_TOKEN, "ticket invalid");
        a.session = true;
        return a;
    }

    /** Issues the open-platform key (web auth) for a signed-in account. */
    public synchronized Account openPlatform(String nameAccount) {
        Account a = byName.get(nameAccount);
        check(a != null, WNS_NO_ACCOUNT, "no such account");
        check(a.session, WNS_NO_SESSION, "not logged in");
        a.openKey = randomBytes();
        return a;
    }

    public synchronized void logout(String nameAccount) {
        Account a = byName.get(nameAccount);
        if (a != null) {
            a.session = false;
            a.a2 = null;
        }
    }

    public synchronized Account account(long uid) {
        return byUid.get(uid);
    }

    /** Puts money (cents) into a user's wallet zone (1001 QQ, 1003 WeChat), e.g. a reward payout. */
    public synchronized void credit(long uid, int zone, int money, String remark) {
        wallet.credit(uid, zone, money, remark);
    }

    /** Makes a bill to pay (type 1) or withdraw (type 2) and answers its number (the bill-number service). */
    public synchronized String createBill(long uid, int money, int type) {
        return wallet.createBill(uid, money, type);
    }

    /** The last text message the server sent to a phone, or null. */
    public synchronized String lastSms(String phone) {
        return store.sms.get(phone);
    }

    /** The app configuration (JSON) GetAppConfig hands out. */
    public synchronized void setAppConfig(String json) {
        config.appConfig = json;
    }

    /** One business packet from a client: command is the transport command, uid the caller. */
    public synchronized Reply transfer(String command, String uid, long uin, byte[] data) {
        long caller = 0;
        try {
            caller = uid != null && uid.length() > 0 ? Long.parseLong(uid) : uin;
        } catch (NumberFormatException e) {
            return new Reply(WNS_NO_SESSION, 0, "bad uid", null);
        }
        Account a = byUid.get(caller);
        // the app's config (page versions, app config) is asked for at start, before any sign-in
        if ((a == null || !a.session) && !"Sports.ConfigManager".equals(command)) {
            return new Reply(WNS_NO_SESSION, 0, "not logged in", null);
        }
        if (command != null && command.startsWith("SportsApp.Wallet.")) {
            try {
                return new Reply(0, 0, "", wallet.call(a, command, data));
            } catch (RuntimeException e) {
                return new Reply(WNS_BAD_PACKET, 0, String.valueOf(e.getMessage()), null);
            }
        }
        f_2 in = new f_2(true);
        in.a("UTF-8");
        try {
            in.a(data);
        } catch (RuntimeException e) {
            return new Reply(WNS_BAD_PACKET, 0, "bad packet", null);
        }
        Servant servant = servants.get(in.getServantName());
        if (servant == null || !transportCommand(in.getServantName()).equals(command)) {
            return new Reply(WNS_UNKNOWN_COMMAND, 0, "unknown command " + command, null);
        }
        WNSExt ext = new WNSExt();
        ext.uid = String.valueOf(caller);
        JceStruct rsp = null;
        try {
            rsp = servant.call(caller, in.getFuncName(), in);
        } catch (Fail f) {
            ext.ret_code = f.code;
            ext.err_msg = f.getMessage();
        } catch (RuntimeException e) {
            ext.ret_code = E_PARAM;
            ext.err_msg = "bad request: " + e;
        }
        f_2 out = new f_2(true);
        out.a("UTF-8");
        out.f(in.getServantName());
        out.g(in.getFuncName());
        out.a("ext", ext);
        if (rsp != null) {
            out.a("rsp", rsp);
        }
        return new Reply(0, 0, "", out.f());
    }

    /** The transport command a servant is reached by ("Sport.X.YObj" and "Odin.X.YObj" become "Sports.X"). */
    static String transportCommand(String servant) {
        String[] parts = servant.split("\\.");
        String name = parts.length > 1 ? parts[1] : servant;
        if (name.endsWith("Server")) {
            name = name.substring(0, name.length() - "Server".length());
        }
        return "Sports." + name;
    }

    /** Reads the request struct of a packet; a missing one is a parameter error. */
    static <T> T req(f_2 packet, T template) {
        T t = packet.c("req", template);
        check(t != null, E_PARAM, "no request");
        return t;
    }
}
