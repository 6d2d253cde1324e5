// Part of the in-process stand-in for the app's server: ConfigManager (GetAppConfig, GetWeekVCS), the
// DC analytics report, and the JSON proxy the web and Weex pages call (their walk records and
// achievements, answered from the stored walks).
package com.example.walkserver;

import Sport.ConfVCSSvrReq;
import Sport.ConfVCSSvrRsp;
import Sport.DcRecord;
import Sport.GetAppConfigReq;
import Sport.GetAppConfigRsp;
import Sport.ReportDcReq;
import Sport.ReportDcRsp;

import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import srf.JsonProxyReq;
import srf.JsonProxyRsp;

final class Config implements WalkServer.Servant {
    private final Store store;
    String appConfig = "{}";
    /** Keyed by the page the app asks for; the version names the bundle file beside it. */
    String weexPages = "[{\"path\":\"page/together/records/index.js\",\"version\":\"index.1.0.0.js\"},"
            + "{\"path\":\"page/together/recordsDetail/index.js\",\"version\":\"index.1.0.0.js\"}]";
    /** Every analytics record received, in order. */
    final List<DcRecord> dcRecords = new ArrayList<DcRecord>();

    Config(Store store) {
        this.store = store;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JceStruct call(long uid, String func, f_2 p) {
        if ("GetAppConfig".equals(func)) {
            GetAppConfigReq req = WalkServer.req(p, new GetAppConfigReq());
            GetAppConfigRsp rsp = new GetAppConfigRsp();
            rsp.md5 = md5(appConfig);
            rsp.update = rsp.md5.equals(req.md5) ? 0 : 1;
            rsp.content = rsp.update == 1 ? appConfig : "";
            return rsp;
        }
        if ("GetWeekVCS".equals(func)) {
            ConfVCSSvrReq req = WalkServer.req(p, new ConfVCSSvrReq());
            WalkServer.check(req.cmd == 1, WalkServer.E_PARAM, "bad cmd " + req.cmd);
            ConfVCSSvrRsp rsp = new ConfVCSSvrRsp();
            rsp.md5 = md5(weexPages);
            rsp.update = rsp.md5.equals(req.md5) ? 0 : 1;
            rsp.content = rsp.update == 1 ? weexPages : "";
            return rsp;
        }
        if ("Report".equals(func)) {
            ReportDcReq req = WalkServer.req(p, new ReportDcReq());
            WalkServer.check(req.records != null && !req.records.isEmpty(), WalkServer.E_PARAM, "no records");
            for (DcRecord r : req.records) {
                WalkServer.check(r.dcid != null && r.dcid.length() > 0, WalkServer.E_PARAM, "record without dcid");
            }
            dcRecords.addAll(req.records);
            return new ReportDcRsp(0);
        }
        if ("JsonProxy".equals(func)) {
            JsonProxyReq req = WalkServer.req(p, new JsonProxyReq());
            try {
                return new JsonProxyRsp(proxy(uid, new JSONObject(req.body)).toString());
            } catch (JSONException e) {
                throw new WalkServer.Fail(WalkServer.E_PARAM, "bad json: " + e.getMessage());
            }
        }
        throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no function " + func);
    }

    /** {"func": "GetOrbitList" | "GetOrbitInfo" | "WalkAchieve", "req": {...}} from a page. */
    private JSONObject proxy(long uid, JSONObject in) throws JSONException {
        String func = in.optString("func");
        JSONObject req = in.optJSONObject("req");
        if (req == null) {
            req = new JSONObject();
        }
        long who = req.optLong("uid", uid);
        JSONObject out = new JSONObject().put("ret", 0);
        if ("GetOrbitList".equals(func)) {
            int offset = req.optInt("offset", 0);
            int limit = req.optInt("limit", 10);
            List<Store.Orbit> mine = new ArrayList<Store.Orbit>();
            for (Store.Orbit o : store.orbits.values()) {
                if (o.uid == who) {
                    mine.add(o);
                }
            }
            java.util.Collections.sort(mine, new java.util.Comparator<Store.Orbit>() {
                @Override
                public int compare(Store.Orbit a, Store.Orbit b) {
                    return a.id < b.id ? 1 : a.id == b.id ? 0 : -1;
                }
            });
            JSONArray list = new JSONArray();
            for (Store.Orbit o : mine.subList(Math.min(offset, mine.size()), Math.min(mine.size(), offset + limit))) {
                list.put(orbit(o));
            }
            Store.User u = store.existing(who);
            return out.put("host_nick", u.nick).put("host_figure", u.head).put("orbit_list", list);
        }
        if ("GetOrbitInfo".equals(func)) {
            Store.Orbit o = store.orbits.get(req.optLong("orbit_id"));
            WalkServer.check(o != null && o.uid == who, WalkServer.E_NOT_FOUND, "no such walk");
            JSONArray points = new JSONArray();
            for (Sport.OrbitPoint pt : o.points) {
                points.put(new JSONObject().put("latitude", pt.latitude).put("longitude", pt.longitude)
                        .put("time", pt.time).put("step", pt.step));
            }
            return out.put("orbit", orbit(o)).put("point_list", points);
        }
        if ("WalkAchieve".equals(func)) {
            Sport.WalkTogetherInfo info = store.walkInfo(who);
            long steps = 0;
            for (Store.Orbit o : store.orbits.values()) {
                if (o.uid == who) {
                    steps += o.steps();
                }
            }
            return out.put("orbit_count", info.walk_cnt).put("city_count", info.city_cnt)
                    .put("total_distance", info.total_distance).put("total_step", steps)
                    .put("is_walking", store.walking(who) ? 1 : 0);
        }
        throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no proxy function " + func);
    }

    private JSONObject orbit(Store.Orbit o) throws JSONException {
        Store.User partner = store.user(o.partner);
        Store.Orbit other = null;
        for (Store.Orbit x : store.orbits.values()) {
            if (x.groupId.equals(o.groupId) && x != o) {
                other = x;
            }
        }
        return new JSONObject().put("orbit_id", o.id).put("group_id", o.groupId).put("partner_uid", o.partner)
                .put("partner_nick", partner.nick).put("partner_figure", partner.head).put("partner_sex", partner.sex)
                .put("start_time", o.start).put("total_time", (o.end == 0 ? Store.now() : o.end) - o.start)
                .put("host_step", o.steps()).put("partner_step", other == null ? 0 : other.steps())
                .put("host_adcode", o.adcode()).put("partner_adcode", other == null ? "" : other.adcode());
    }
}
