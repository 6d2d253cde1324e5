// Part of the in-process stand-in for the app's server: the state it keeps per user, shared by the
// servants (profile, steps, square presence, tags, likes, interactions, bound phone, walks), and its
// notices to users, which go through the IM stand-in (com.tencent.imsdk.ImServer) as the real server's
// go through the IM service: custom C2C messages from "admin", and walk groups.
package com.example.walkserver;

import Sport.DaySteps;
import Sport.WalkInteractRecord;
import Sport.WalkTagLike;

import com.tencent.imsdk.ImServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Store {
    /** The tag catalogue users pick their tags from (id, name). */
    static final String[] TAGS = {"", "早起", "夜跑", "爱狗", "吃货", "摄影", "旅行", "音乐", "读书", "健身", "话痨", "安静"};

    static final class User {
        final long uid;
        String nick = "";
        String head = "";
        int sex;
        int sexStatus;
        long birthday;
        int height;
        int weight;
        String signature = "";
        String voiceRes = "";
        String textRes = "";
        int noDisplay7Day;
        String phone = "";
        /** day_time (day start, seconds) to the steps reported for that day. */
        final TreeMap<Integer, DaySteps> days = new TreeMap<Integer, DaySteps>();
        final Map<Integer, Integer> todayDetail = new HashMap<Integer, Integer>();
        long beatTime;
        double lon;
        double lat;
        String adcode = "";
        final Set<Integer> tags = new LinkedHashSet<Integer>();
        /** tag id to the likes others gave it. */
        final Map<Integer, List<WalkTagLike>> tagLikes = new HashMap<Integer, List<WalkTagLike>>();
        /** Interactions others made with this user, newest last. */
        final List<WalkInteractRecord> interactions = new ArrayList<WalkInteractRecord>();
        int likeCount;

        User(long uid) {
            this.uid = uid;
            this.nick = "user" + uid;
        }

        int age() {
            if (birthday <= 0) {
                return 0;
            }
            long years = (System.currentTimeMillis() / 1000 - birthday) / (365L * 24 * 3600);
            return (int) Math.max(0, years);
        }

        int todaySteps() {
            DaySteps d = days.get(dayStart(System.currentTimeMillis() / 1000));
            return d == null ? 0 : d.steps;
        }
    }

    /** One user's side of a walk together; both sides share the group. */
    static final class Orbit {
        final long id;
        final long uid;
        final long partner;
        final String groupId;
        final int type;
        final int start = now();
        int end;
        final List<Sport.OrbitPoint> points = new ArrayList<Sport.OrbitPoint>();
        final List<Sport.OrbitPace> paces = new ArrayList<Sport.OrbitPace>();

        Orbit(long id, long uid, long partner, String groupId, int type) {
            this.id = id;
            this.uid = uid;
            this.partner = partner;
            this.groupId = groupId;
            this.type = type;
        }

        int steps() {
            return points.isEmpty() ? 0 : Math.max(0, points.get(points.size() - 1).step - points.get(0).step);
        }

        double metres() {
            double m = 0;
            for (int i = 1; i < points.size(); i++) {
                Sport.OrbitPoint a = points.get(i - 1);
                Sport.OrbitPoint b = points.get(i);
                m += distance(a.latitude, a.longitude, b.latitude, b.longitude);
            }
            return m;
        }

        String adcode() {
            return points.isEmpty() ? "" : String.valueOf(points.get(points.size() - 1).adcode);
        }
    }

    /** A verification code sent to a phone. */
    static final class Code {
        final long msgId;
        final long uid;
        final String phone;
        final String code;
        final int sent = now();
        boolean used;

        Code(long msgId, long uid, String phone, String code) {
            this.msgId = msgId;
            this.uid = uid;
            this.phone = phone;
            this.code = code;
        }
    }

    /** Verification errors, as the app's bind dialog reads them. */
    static final int OP_PERIOD_SMALL = 20003;
    static final int OP_DAY_LIMIT = 20004;
    static final int PHONE_INVALID = 20006;
    static final int CODE_ERROR = 20013;
    static final int CODE_EXPIRE = 20014;
    static final int CODE_CHECKED = 20015;
    static final int UID_NOT_SAME = 20016;
    static final int CODE_LIFETIME = 600;

    final List<Code> codes = new ArrayList<Code>();
    /** The last text message sent to each phone (the SMS gateway's outbox). */
    final Map<String, String> sms = new HashMap<String, String>();

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Sends a fresh code to the phone: at most one a minute and ten a day per phone. */
    Code sendCode(long uid, String phone) {
        WalkServer.check(validPhone(phone), PHONE_INVALID, "invalid phone");
        int today = 0;
        for (Code c : codes) {
            if (c.phone.equals(phone)) {
                WalkServer.check(now() - c.sent >= 60, OP_PERIOD_SMALL, "too soon");
                today += c.sent >= dayStart(now()) ? 1 : 0;
            }
        }
        WalkServer.check(today < 10, OP_DAY_LIMIT, "daily limit reached");
        String digits = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
        Code c = new Code(nextId(), uid, phone, digits);
        codes.add(c);
        String text = "Your verification code is " + digits;
        sms.put(phone, text);
        return c;
    }

    /** Checks and uses the newest code sent to the phone (msgId 0: any). */
    void useCode(long uid, String phone, String code, long msgId) {
        WalkServer.check(validPhone(phone), PHONE_INVALID, "invalid phone");
        Code last = null;
        for (Code c : codes) {
            if (c.phone.equals(phone) && (msgId == 0 || c.msgId == msgId)) {
                last = c;
            }
        }
        WalkServer.check(last != null && last.code.equals(code), CODE_ERROR, "wrong code");
        WalkServer.check(!last.used, CODE_CHECKED, "code already used");
        WalkServer.check(now() - last.sent <= CODE_LIFETIME, CODE_EXPIRE, "code expired");
        WalkServer.check(last.uid == uid, UID_NOT_SAME, "code was sent for another user");
        last.used = true;
    }

    final Map<Long, User> users = new HashMap<Long, User>();
    final Map<Long, Orbit> orbits = new HashMap<Long, Orbit>();
    private long nextId = 1;

    void clear() {
        users.clear();
        orbits.clear();
        codes.clear();
        sms.clear();
        nextId = 1;
    }

    /** The signature a user signs in to the IM service with. */
    static String imSig(long uid) {
        return ImServer.genUserSig(String.valueOf(uid));
    }

    /** A custom IM message from the server ("admin") to one user. */
    static void toUser(long uid, String json) {
        try {
            ImServer.sendCustom("admin", String.valueOf(uid), json.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the IM group of a walk; its two members are invited to it. */
    static void group(String groupId, Map<String, byte[]> custom, long a, long b) {
        ImServer.createGroup(groupId, java.util.Arrays.asList(String.valueOf(a), String.valueOf(b)), custom);
    }

    /** The user's walk in progress, or null. */
    Orbit activeOrbit(long uid) {
        for (Orbit o : orbits.values()) {
            if (o.uid == uid && o.end == 0) {
                return o;
            }
        }
        return null;
    }

    boolean walking(long uid) {
        return activeOrbit(uid) != null;
    }

    Sport.WalkTogetherInfo walkInfo(long uid) {
        Sport.WalkTogetherInfo info = new Sport.WalkTogetherInfo();
        Set<String> cities = new java.util.HashSet<String>();
        double metres = 0;
        for (Orbit o : orbits.values()) {
            if (o.uid == uid) {
                info.walk_cnt++;
                metres += o.metres();
                if (!o.points.isEmpty()) {
                    cities.add(o.adcode());
                }
            }
        }
        info.city_cnt = cities.size();
        info.total_distance = (int) metres;
        return info;
    }

    long nextId() {
        return nextId++;
    }

    User user(long uid) {
        User u = users.get(uid);
        if (u == null) {
            u = new User(uid);
            users.put(uid, u);
        }
        return u;
    }

    /** A user that must already exist (has signed in once). */
    User existing(long uid) {
        User u = users.get(uid);
        WalkServer.check(u != null, WalkServer.E_NOT_FOUND, "no such user " + uid);
        return u;
    }

    /** Keeps an uploaded picture as a file and answers its URL. */
    String savePicture(byte[] data) {
        WalkServer.check(data != null && data.length > 0, WalkServer.E_PARAM, "empty picture");
        try {
            java.io.File dir = new java.io.File(System.getProperty("java.io.tmpdir"), "walkserver-pictures");
            dir.mkdirs();
            java.io.File f = new java.io.File(dir, "pic" + nextId() + "-" + System.nanoTime() + ".jpg");
            java.io.FileOutputStream out = new java.io.FileOutputStream(f);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return f.toURI().toString();
        } catch (java.io.IOException e) {
            throw new WalkServer.Fail(WalkServer.E_STATE, "cannot store picture");
        }
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Start of the local day holding the given time, in seconds (as the app keys its days). */
    static int dayStart(long sec) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(sec * 1000);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
