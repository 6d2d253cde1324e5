// Part of the in-process stand-in for the app's server: UserMatch (StartMatch, StopMatch). Users wait
// in a queue; two whose filters (sex, age range) accept each other are paired into one walk group.
package com.example.walkserver;

import Sport.CheckOrbitInfoRsp;
import Sport.UMStartMatchReq;
import Sport.UMStartMatchRsp;
import Sport.UMStopMatchReq;
import Sport.UMStopMatchRsp;

import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class UserMatch implements WalkServer.Servant {
    /** match_result: waiting in the queue, paired, or a walk is still in progress. */
    static final long WAITING = 0;
    static final long MATCHED = 1;
    static final long UNFINISHED_WALK = 103003;

    private final Store store;
    private final PairRecords pair;
    private final Map<Long, UMStartMatchReq> waiting = new LinkedHashMap<Long, UMStartMatchReq>();

    UserMatch(Store store, PairRecords pair) {
        this.store = store;
        this.pair = pair;
    }

    /** Whether the seeker's filter accepts the user. */
    private boolean accepts(UMStartMatchReq seeker, Store.User u) {
        int age = u.age();
        return (seeker.match_sex == 0 || seeker.match_sex == u.sex)
                && (seeker.match_min_age == 0 || age >= seeker.match_min_age)
                && (seeker.match_max_age == 0 || age <= seeker.match_max_age);
    }

    @Override
    public JceStruct call(long uid, String func, f_2 p) {
        if ("StartMatch".equals(func)) {
            UMStartMatchReq req = WalkServer.req(p, new UMStartMatchReq());
            WalkServer.check(req.uid == uid, WalkServer.E_DENIED, "not your uid");
            WalkServer.check(req.match_min_age >= 0 && req.match_max_age >= 0 && req.match_sex >= 0 && req.match_sex <= 2,
                    WalkServer.E_PARAM, "bad filter");
            UMStartMatchRsp rsp = new UMStartMatchRsp();
            CheckOrbitInfoRsp walk = pair.check(uid);
            if (walk.is_walking == 1) {
                rsp.match_result = UNFINISHED_WALK;
                rsp.orbit_info = walk;
                return rsp;
            }
            waiting.remove(uid);
            Store.User me = store.user(uid);
            for (Iterator<Map.Entry<Long, UMStartMatchReq>> it = waiting.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Long, UMStartMatchReq> e = it.next();
                if (accepts(req, store.user(e.getKey())) && accepts(e.getValue(), me) && !store.walking(e.getKey())) {
                    it.remove();
                    pair.startWalk(e.getKey(), uid, 2);
                    rsp.match_result = MATCHED;
                    rsp.match_uid = e.getKey();
                    rsp.match_uid_string = String.valueOf(e.getKey());
                    return rsp;
                }
            }
            waiting.put(uid, req);
            rsp.match_result = WAITING;
            return rsp;
        }
        if ("StopMatch".equals(func)) {
            UMStopMatchReq req = WalkServer.req(p, new UMStopMatchReq());
            WalkServer.check(req.uid == uid, WalkServer.E_DENIED, "not your uid");
            UMStopMatchRsp rsp = new UMStopMatchRsp();
            rsp.match_result = waiting.remove(uid) != null ? 0 : 1;
            return rsp;
        }
        throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no function " + func);
    }
}
