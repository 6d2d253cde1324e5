// Part of the in-process stand-in for the app's server: PairRecords (invites, the walk's points and
// paces, its end (the walk's IM group is dismissed, the peer is told by push), the summary computed from the stored points, the check for a walk in progress).
package com.example.walkserver;

import Sport.CancelInviteReq;
import Sport.CancelInviteRsp;
import Sport.CheckOrbitInfoReq;
import Sport.CheckOrbitInfoRsp;
import Sport.GetSummaryInfoReq;
import Sport.GetSummaryInfoRsp;
import Sport.InviteReplyReq;
import Sport.InviteReplyRsp;
import Sport.OrbitEndReq;
import Sport.OrbitEndRsp;
import Sport.OrbitInviteReq;
import Sport.OrbitInviteRsp;
import Sport.OrbitOverview;
import Sport.OrbitPace;
import Sport.OrbitPaceReportReq;
import Sport.OrbitPaceReportRsp;
import Sport.OrbitPoint;
import Sport.OrbitPointReportReq;
import Sport.OrbitPointReportRsp;
import Sport.WalkSummaryInfo;
import Sport.WalkTagLike;

import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.ImServer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PairRecords implements WalkServer.Servant {
    static final int PENDING = 0;
    static final int ACCEPTED = 1;
    static final int REJECTED = 2;
    static final int CANCELLED = 3;

    private static final class Invite {
        final long id;
        final long host;
        final long partner;
        int status = PENDING;

        Invite(long id, long host, long partner) {
            this.id = id;
            this.host = host;
            this.partner = partner;
        }
    }

    private final Store store;
    private final Map<Long, Invite> invites = new HashMap<Long, Invite>();

    PairRecords(Store store) {
        this.store = store;
    }

    private Invite pendingFrom(long host) {
        for (Invite i : invites.values()) {
            if (i.host == host && i.status == PENDING) {
                return i;
            }
        }
        return null;
    }

    /** Starts a walk of two users: one group, one orbit each; both are invited to the group. */
    void startWalk(long a, long b, int matchType) {
        String groupId = "walk" + store.nextId();
        Store.Orbit oa = new Store.Orbit(store.nextId(), a, b, groupId, matchType);
        Store.Orbit ob = new Store.Orbit(store.nextId(), b, a, groupId, matchType);
        store.orbits.put(oa.id, oa);
        store.orbits.put(ob.id, ob);
        Map<String, byte[]> custom = new HashMap<String, byte[]>();
        custom.put("match_type", String.valueOf(matchType).getBytes());
        custom.put("uids", ("{\"info_list\":[{\"uid\":" + a + ",\"orbit_id\":" + oa.id + "},{\"uid\":" + b
                + ",\"orbit_id\":" + ob.id + "}]}").getBytes());
        Store.group(groupId, custom, a, b);
    }

    OrbitOverview overview(Store.Orbit o) {
        OrbitOverview v = new OrbitOverview();
        v.orbit_id = o.id;
        v.host_uid = o.uid;
        v.partner_uid = o.partner;
        v.type = o.type;
        v.startTime = o.start;
        v.endTime = o.end;
        v.distance = (float) o.metres();
        v.totalSteps = o.steps();
        v.status = o.end == 0 ? 0 : 1;
        v.group_id = o.groupId;
        v.adcode = o.adcode();
        return v;
    }

    CheckOrbitInfoRsp check(long uid) {
        CheckOrbitInfoRsp rsp = new CheckOrbitInfoRsp();
        Store.Orbit o = store.activeOrbit(uid);
        if (o != null) {
            rsp.is_walking = 1;
            rsp.orbit_info = overview(o);
            rsp.cur_step = o.steps();
            rsp.cur_km = (long) o.metres();
        }
        return rsp;
    }

    private WalkSummaryInfo summary(Store.Orbit o) {
        WalkSummaryInfo s = new WalkSummaryInfo();
        s.host_uid = o.uid;
        s.partner_uid = o.partner;
        s.partner_steps = o.steps();
        if (!o.points.isEmpty()) {
            OrbitPoint last = o.points.get(o.points.size() - 1);
            s.longitude = last.longitude;
            s.latitude = last.latitude;
            s.orbit_display = last.orbit_display;
        }
        int minutes = Math.max(1, ((o.end == 0 ? Store.now() : o.end) - o.start) / 60);
        s.step_per_minute = o.steps() / minutes;
        s.calorie = String.valueOf((int) (o.steps() * 0.04));
        s.walk_over = o.end == 0 ? 0 : 1;
        return s;
    }

    private Store.Orbit mine(long uid, long orbitId) {
        Store.Orbit o = store.orbits.get(orbitId);
        WalkServer.check(o != null && o.uid == uid, WalkServer.E_NOT_FOUND, "no such walk " + orbitId);
        return o;
    }

    private Store.Orbit partnerOf(Store.Orbit o) {
        for (Store.Orbit x : store.orbits.values()) {
            if (x.groupId.equals(o.groupId) && x != o) {
                return x;
            }
        }
        return o;
    }

    @Override
    public JceStruct call(long uid, String func, f_2 p) {
        if ("OrbitInvite".equals(func)) {
            OrbitInviteReq req = WalkServer.req(p, new OrbitInviteReq());
            WalkServer.check(req.partner_uid != uid, WalkServer.E_PARAM, "cannot invite yourself");
            store.existing(req.partner_uid);
            OrbitInviteRsp rsp = new OrbitInviteRsp();
            CheckOrbitInfoRsp mine = check(uid);
            rsp.host_iswalking = mine.is_walking;
            rsp.host_orbit_info = mine.orbit_info;
            rsp.host_cur_step = mine.cur_step;
            rsp.host_cur_km = mine.cur_km;
            rsp.partner_iswalking = store.walking(req.partner_uid) ? 1 : 0;
            rsp.partner_isinviting = pendingFrom(req.partner_uid) != null ? 1 : 0;
            if (rsp.host_iswalking == 0 && rsp.partner_iswalking == 0 && rsp.partner_isinviting == 0) {
                Invite old = pendingFrom(uid);
                if (old != null) {
                    old.status = CANCELLED;
                }
                Invite i = new Invite(store.nextId(), uid, req.partner_uid);
                invites.put(i.id, i);
                rsp.invite_id = i.id;
                Store.toUser(i.partner, "{\"SubType\":1,\"invite_msg\":{\"invite_id\":" + i.id + ",\"host_uid\":" + uid
                        + ",\"title\":" + JSONObject.quote(store.user(uid).nick) + ",\"text\":\"invites you to walk together\",\"time\":" + Store.now() + "}}");
            }
            return rsp;
        }
        if ("CancelInvite".equals(func)) {
            CancelInviteReq req = WalkServer.req(p, new CancelInviteReq());
            Invite i = invites.get(req.invite_id);
            WalkServer.check(i != null && i.host == uid, WalkServer.E_NOT_FOUND, "no such invite");
            WalkServer.check(i.status == PENDING, WalkServer.E_STATE, "invite already answered");
            i.status = CANCELLED;
            Store.toUser(i.partner, "{\"SubType\":5,\"cancel_msg\":{\"invite_id\":" + i.id + ",\"text\":\"invite cancelled\",\"time\":" + Store.now() + "}}");
            return new CancelInviteRsp("");
        }
        if ("InviteReply".equals(func)) {
            InviteReplyReq req = WalkServer.req(p, new InviteReplyReq());
            Invite i = invites.get(req.invite_id);
            WalkServer.check(i != null && i.partner == uid, WalkServer.E_NOT_FOUND, "no such invite");
            WalkServer.check(req.reply_type == 0 || req.reply_type == 1, WalkServer.E_PARAM, "bad reply");
            WalkServer.check(i.status == PENDING, WalkServer.E_STATE, "invite no longer open");
            if (req.reply_type == 1) {
                WalkServer.check(!store.walking(i.host) && !store.walking(uid), WalkServer.E_STATE, "already walking");
                i.status = ACCEPTED;
                startWalk(i.host, uid, 1);
            } else {
                i.status = REJECTED;
                Store.toUser(i.host, "{\"SubType\":3,\"reject_msg\":{\"invite_id\":" + i.id + ",\"text\":\"invite declined\",\"time\":" + Store.now() + "}}");
            }
            return new InviteReplyRsp("");
        }
        if ("OrbitPointReport".equals(func)) {
            OrbitPointReportReq req = WalkServer.req(p, new OrbitPointReportReq());
            Store.Orbit o = mine(uid, req.orbit_id);
            WalkServer.check(o.end == 0, WalkServer.E_STATE, "walk has ended");
            if (req.point_info_list != null) {
                for (OrbitPoint pt : req.point_info_list) {
                    WalkServer.check(Math.abs(pt.latitude) <= 90 && Math.abs(pt.longitude) <= 180, WalkServer.E_PARAM, "bad point");
                }
                o.points.addAll(req.point_info_list);
            }
            OrbitPointReportRsp rsp = new OrbitPointReportRsp();
            rsp.host_info = summary(o);
            rsp.partner_info = summary(partnerOf(o));
            return rsp;
        }
        if ("OrbitPaceReport".equals(func)) {
            OrbitPaceReportReq req = WalkServer.req(p, new OrbitPaceReportReq());
            WalkServer.check(req.pace_info_list != null && !req.pace_info_list.isEmpty(), WalkServer.E_PARAM, "no paces");
            for (OrbitPace pace : req.pace_info_list) {
                WalkServer.check(mine(uid, pace.orbit_id).end == 0, WalkServer.E_STATE, "walk has ended");
            }
            for (OrbitPace pace : req.pace_info_list) {
                store.orbits.get(pace.orbit_id).paces.add(pace);
            }
            return new OrbitPaceReportRsp("");
        }
        if ("OrbitEnd".equals(func)) {
            OrbitEndReq req = WalkServer.req(p, new OrbitEndReq());
            Store.Orbit o = mine(uid, req.orbit_id);
            WalkServer.check(o.end == 0, WalkServer.E_STATE, "walk has ended");
            Store.Orbit other = partnerOf(o);
            o.end = Store.now();
            if (other.end == 0) {
                other.end = o.end;
            }
            ImServer.dismissGroup(o.groupId);
            XGPushManager.pushTextMessage(String.valueOf(other.uid), "walk ended", "{\"SubType\":10,\"end_msg\":{\"group_id\":"
                    + JSONObject.quote(o.groupId) + ",\"text\":\"walk ended\",\"orbit_id\":" + other.id + "}}");
            return new OrbitEndRsp("");
        }
        if ("GetSummaryInfo".equals(func)) {
            GetSummaryInfoReq req = WalkServer.req(p, new GetSummaryInfoReq());
            Store.Orbit o = mine(uid, req.orbit_id);
            Store.Orbit other = partnerOf(o);
            GetSummaryInfoRsp rsp = new GetSummaryInfoRsp();
            rsp.start_time = o.start;
            rsp.walk_time = (o.end == 0 ? Store.now() : o.end) - o.start;
            rsp.host_info = summary(o);
            rsp.partner_info = summary(other);
            for (List<WalkTagLike> likes : store.user(uid).tagLikes.values()) {
                for (WalkTagLike l : likes) {
                    rsp.tag_count += l.like_uid == other.uid && l.like_time >= o.start ? 1 : 0;
                }
            }
            return rsp;
        }
        if ("CheckOrbitInfo".equals(func)) {
            CheckOrbitInfoReq req = WalkServer.req(p, new CheckOrbitInfoReq());
            return check(req.host_uid == 0 ? uid : req.host_uid);
        }
        throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no function " + func);
    }
}
