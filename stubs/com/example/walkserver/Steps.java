// Part of the in-process stand-in for the app's server: StepsReport (Report, QuerySteps, Query7DaySteps)
// over the per-day totals each user reports.
package com.example.walkserver;

import Sport.DaySteps;
import Sport.Steps7DayQueryReq;
import Sport.Steps7DayQueryRsp;
import Sport.StepsDetail;
import Sport.StepsQueryReq;
import Sport.StepsQueryRsp;
import Sport.StepsReportReq;
import Sport.StepsReportRsp;

import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

final class Steps implements WalkServer.Servant {
    static final int TARGET = 10000;
    private final Store store;

    Steps(Store store) {
        this.store = store;
    }

    @Override
    public JceStruct call(long uid, String func, f_2 p) {
        Store.User me = store.user(uid);
        if ("Report".equals(func)) {
            StepsReportReq req = WalkServer.req(p, new StepsReportReq());
            int tomorrow = Store.dayStart(Store.now()) + 36 * 3600;
            if (req.day_steps != null) {
                for (DaySteps d : req.day_steps) {
                    WalkServer.check(d.day_time > 0 && d.day_time < tomorrow && d.steps >= 0, WalkServer.E_PARAM, "bad day");
                }
                for (DaySteps d : req.day_steps) {
                    // the app stamps a day with any second in it (the last one, or the report time)
                    int day = Store.dayStart(d.day_time);
                    me.days.put(day, new DaySteps(day, d.steps, d.reached || d.steps >= TARGET));
                }
            }
            if (req.steps_detail != null) {
                me.todayDetail.clear();
                for (StepsDetail d : req.steps_detail) {
                    me.todayDetail.put(d.minute, d.steps);
                }
            }
            if (req.adcode != 0) {
                me.adcode = String.valueOf(req.adcode);
            }
            StepsReportRsp rsp = new StepsReportRsp();
            rsp.msg = "ok";
            rsp.today_steps = me.todaySteps();
            return rsp;
        }
        if ("QuerySteps".equals(func)) {
            StepsQueryReq req = WalkServer.req(p, new StepsQueryReq());
            StepsQueryRsp rsp = new StepsQueryRsp();
            rsp.day_steps = new ArrayList<DaySteps>();
            if (req.day_time != null) {
                for (Integer day : req.day_time) {
                    DaySteps d = me.days.get(day);
                    if (d != null) {
                        rsp.day_steps.add(d);
                    }
                }
            }
            for (DaySteps d : me.days.values()) {
                rsp.total_steps += d.steps;
                rsp.reached_day += d.reached ? 1 : 0;
            }
            rsp.total_distance = (int) (rsp.total_steps * 0.7);
            rsp.steps_target = TARGET;
            rsp.today_steps = me.todaySteps();
            rsp.steps_rank = 1;
            for (Store.User u : store.users.values()) {
                if (u.todaySteps() > rsp.today_steps) {
                    rsp.steps_rank++;
                }
            }
            return rsp;
        }
        if ("Query7DaySteps".equals(func)) {
            Steps7DayQueryReq req = WalkServer.req(p, new Steps7DayQueryReq());
            Store.User who = req.query_uid == 0 ? me : store.existing(req.query_uid);
            Steps7DayQueryRsp rsp = new Steps7DayQueryRsp();
            rsp.query_uid = who.uid;
            rsp.day_steps = new ArrayList<DaySteps>();
            if (who == me || who.noDisplay7Day == 0) {
                int from = Store.dayStart(Store.now() - 6 * 24 * 3600L);
                rsp.day_steps.addAll(who.days.tailMap(from).values());
            }
            return rsp;
        }
        throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no function " + func);
    }
}
