// Part of the in-process stand-in for the app's server: WalkTogether (the square, cards, tags, likes
// and interactions) over the stored users.
package com.example.walkserver;

import Sport.CloudMsgGenSigReq;
import Sport.CloudMsgGenSigResp;
import Sport.WalkCardInfo;
import Sport.WalkInteractRecord;
import Sport.WalkSquareUser;
import Sport.WalkTagLike;
import Sport.WalkTogetherCardInfoReq;
import Sport.WalkTogetherCardInfoResp;
import Sport.WalkTogetherDisplayStepReq;
import Sport.WalkTogetherHeartBeatReq;
import Sport.WalkTogetherInfo;
import Sport.WalkTogetherInteractRecordReq;
import Sport.WalkTogetherInteractRecordResp;
import Sport.WalkTogetherInteractReq;
import Sport.WalkTogetherMateInfoReq;
import Sport.WalkTogetherMateInfoResp;
import Sport.WalkTogetherSquareListReq;
import Sport.WalkTogetherSquareListResp;
import Sport.WalkTogetherSquareVoiceReq;
import Sport.WalkTogetherTagLikeRecordReq;
import Sport.WalkTogetherTagLikeRecordResp;
import Sport.WalkTogetherUserTagEditReq;
import Sport.WalkTogetherUserTagLikeReq;
import Sport.WalkTogetherUserTagListReq;
import Sport.WalkTogetherUserTagListResp;
import Sport.WalkUserTag;

import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalkTogether implements WalkServer.Servant {
    private final Store store;

    WalkTogether(Store store) {
        this.store = store;
    }

    private Store.User mate(Store.User me, long mateUid) {
        return mateUid == 0 || mateUid == me.uid ? me : store.existing(mateUid);
    }

    private static void checkTag(int tagId) {
        WalkServer.check(tagId > 0 && tagId < Store.TAGS.length, WalkServer.E_PARAM, "no tag " + tagId);
    }

    private WalkUserTag tag(Store.User owner, int tagId, long viewer) {
        WalkUserTag t = new WalkUserTag();
        t.tag_id = tagId;
        t.tag_name = Store.TAGS[tagId];
        t.tag_uid = owner.uid;
        t.nick = owner.nick;
        List<WalkTagLike> likes = owner.tagLikes.get(tagId);
        t.tag_like = likes == null ? 0 : likes.size();
        if (likes != null) {
            for (WalkTagLike l : likes) {
                t.tag_me |= l.like_uid == viewer ? 1 : 0;
            }
        }
        return t;
    }

    @Override
    public JceStruct call(long uid, String func, f_2 p) {
        Store.User me = store.user(uid);
        if ("GenSig".equals(func)) {
            CloudMsgGenSigReq req = WalkServer.req(p, new CloudMsgGenSigReq());
            WalkServer.check(req.uid == uid, WalkServer.E_DENIED, "not your uid");
            CloudMsgGenSigResp rsp = new CloudMsgGenSigResp();
            rsp.uid = uid;
            rsp.user_sig = Store.imSig(uid);
            return rsp;
        }
        if ("HeatBeat".equals(func)) {
            WalkTogetherHeartBeatReq req = WalkServer.req(p, new WalkTogetherHeartBeatReq());
            WalkServer.check(Math.abs(req.latitude) <= 90 && Math.abs(req.longitude) <= 180, WalkServer.E_PARAM, "bad position");
            me.beatTime = Store.now();
            me.lat = req.latitude;
            me.lon = req.longitude;
            me.adcode = req.adcode == null ? "" : req.adcode;
            return null;
        }
        if ("SquareVoice".equals(func)) {
            WalkTogetherSquareVoiceReq req = WalkServer.req(p, new WalkTogetherSquareVoiceReq());
            me.voiceRes = req.voice_res == null ? "" : req.voice_res;
            me.textRes = req.text_res == null ? "" : req.text_res;
            return null;
        }
        if ("MateInfo".equals(func)) {
            WalkTogetherMateInfoReq req = WalkServer.req(p, new WalkTogetherMateInfoReq());
            Store.User u = mate(me, req.mate_uid);
            WalkTogetherMateInfoResp rsp = new WalkTogetherMateInfoResp();
            rsp.mate_uid = u.uid;
            rsp.today_step = u.todaySteps();
            rsp.city_name = u.adcode;
            rsp.longitude = u.lon;
            rsp.latitude = u.lat;
            rsp.gender = u.sex;
            rsp.age = u.age();
            rsp.head_url = u.head;
            rsp.nick_name = u.nick;
            rsp.voice_res = u.voiceRes;
            rsp.text_res = u.textRes;
            return rsp;
        }
        if ("TagList".equals(func)) {
            WalkTogetherUserTagListReq req = WalkServer.req(p, new WalkTogetherUserTagListReq());
            Store.User u = mate(me, req.mate_uid);
            WalkTogetherUserTagListResp rsp = new WalkTogetherUserTagListResp();
            rsp.mate_uid = u.uid;
            rsp.mate_tags = new ArrayList<WalkUserTag>();
            for (int id : u.tags) {
                rsp.mate_tags.add(tag(u, id, uid));
            }
            rsp.tag_list = new ArrayList<WalkUserTag>();
            for (int id = 1; id < Store.TAGS.length; id++) {
                WalkUserTag t = new WalkUserTag();
                t.tag_id = id;
                t.tag_name = Store.TAGS[id];
                rsp.tag_list.add(t);
            }
            return rsp;
        }
        if ("TagEdit".equals(func)) {
            WalkTogetherUserTagEditReq req = WalkServer.req(p, new WalkTogetherUserTagEditReq());
            List<Integer> tags = req.tags == null ? Collections.<Integer>emptyList() : req.tags;
            switch (req.edit_id) {
                case 1:
                case 3:
                    WalkServer.check(!tags.isEmpty(), WalkServer.E_PARAM, "no tags");
                    for (int t : tags) {
                        checkTag(t);
                    }
                    if (req.edit_id == 1) {
                        me.tags.clear();
                    }
                    me.tags.addAll(tags);
                    break;
                case 2:
                    WalkServer.check(me.tags.remove(req.tag_id), WalkServer.E_NOT_FOUND, "tag not set");
                    me.tagLikes.remove(req.tag_id);
                    break;
                default:
                    throw new WalkServer.Fail(WalkServer.E_PARAM, "bad edit " + req.edit_id);
            }
            return null;
        }
        if ("TagLikeRecord".equals(func)) {
            WalkTogetherTagLikeRecordReq req = WalkServer.req(p, new WalkTogetherTagLikeRecordReq());
            // tag 0: the likes of all the user's tags
            WalkServer.check(req.tag_id == 0 || me.tags.contains(req.tag_id), WalkServer.E_NOT_FOUND, "tag not set");
            WalkTogetherTagLikeRecordResp rsp = new WalkTogetherTagLikeRecordResp();
            rsp.tag_like_list = new ArrayList<WalkTagLike>();
            for (int t : req.tag_id == 0 ? me.tags : Collections.singleton(req.tag_id)) {
                List<WalkTagLike> likes = me.tagLikes.get(t);
                for (WalkTagLike l : likes == null ? Collections.<WalkTagLike>emptyList() : likes) {
                    Store.User from = store.user(l.like_uid);
                    rsp.tag_like_list.add(new WalkTagLike(l.tag_id, l.tag_name, l.like_uid, l.like_time, from.head, from.nick));
                }
            }
            Collections.sort(rsp.tag_like_list, (a, b) -> a.like_time - b.like_time);
            Collections.reverse(rsp.tag_like_list);
            return rsp;
        }
        if ("TagLike".equals(func)) {
            WalkTogetherUserTagLikeReq req = WalkServer.req(p, new WalkTogetherUserTagLikeReq());
            Store.User u = store.existing(req.mate_uid);
            WalkServer.check(u != me && req.like_tags != null && !req.like_tags.isEmpty(), WalkServer.E_PARAM, "nothing to like");
            // a liked tag the user hasn't set yet is given to them (LikeTagChooseActivity offers all tags)
            for (int t : req.like_tags) {
                checkTag(t);
            }
            for (int t : req.like_tags) {
                List<WalkTagLike> likes = u.tagLikes.get(t);
                if (likes == null) {
                    likes = new ArrayList<WalkTagLike>();
                    u.tagLikes.put(t, likes);
                }
                u.tags.add(t);
                likes.add(new WalkTagLike(t, Store.TAGS[t], uid, Store.now(), "", ""));
            }
            Store.toUser(u.uid, "{\"SubType\":9,\"FromUid\":" + uid + "}");
            return null;
        }
        if ("SquareUserList".equals(func)) {
            WalkTogetherSquareListReq req = WalkServer.req(p, new WalkTogetherSquareListReq());
            WalkServer.check(req.lb_lat <= req.rt_lat, WalkServer.E_PARAM, "bad bounds");
            WalkTogetherSquareListResp rsp = new WalkTogetherSquareListResp();
            rsp.square_user_list = new ArrayList<WalkSquareUser>();
            for (Store.User u : store.users.values()) {
                boolean inLon = req.lb_lon <= req.rt_lon ? u.lon >= req.lb_lon && u.lon <= req.rt_lon
                        : u.lon >= req.lb_lon || u.lon <= req.rt_lon;
                if (u.beatTime > 0 && inLon && u.lat >= req.lb_lat && u.lat <= req.rt_lat) {
                    rsp.square_user_list.add(new WalkSquareUser(u.uid, u.lon, u.lat, u.voiceRes, u.head, u.nick,
                            u.adcode, u.sex, u.age(), u.todaySteps(), 0));
                }
            }
            rsp.total_user = rsp.square_user_list.size();
            return rsp;
        }
        if ("CardInfo".equals(func)) {
            WalkTogetherCardInfoReq req = WalkServer.req(p, new WalkTogetherCardInfoReq());
            Store.User u = mate(me, req.mate_uid);
            WalkTogetherCardInfoResp rsp = new WalkTogetherCardInfoResp();
            int liked = 0;
            for (WalkInteractRecord r : u.interactions) {
                liked |= r.interact_uid == uid ? 1 : 0;
            }
            rsp.card_info = new WalkCardInfo(u.likeCount, u.noDisplay7Day, liked);
            rsp.walk_info = store.walkInfo(u.uid);
            rsp.voice_res = u.voiceRes;
            rsp.text_res = u.textRes;
            rsp.in_walk = store.walking(u.uid) ? 1 : 0;
            return rsp;
        }
        if ("Interact".equals(func)) {
            WalkTogetherInteractReq req = WalkServer.req(p, new WalkTogetherInteractReq());
            Store.User u = store.existing(req.mate_uid);
            WalkServer.check(u != me && req.interact_type == 1, WalkServer.E_PARAM, "bad interaction");
            WalkInteractRecord r = new WalkInteractRecord();
            r.interact_uid = uid;
            r.interact_type = req.interact_type;
            r.interact_time = Store.now();
            u.interactions.add(r);
            u.likeCount++;
            Store.toUser(u.uid, "{\"SubType\":6,\"FromUid\":" + uid + "}");
            return null;
        }
        if ("InteractRecord".equals(func)) {
            WalkTogetherInteractRecordReq req = WalkServer.req(p, new WalkTogetherInteractRecordReq());
            WalkServer.check(req.pageno >= 1 && req.pagenum > 0, WalkServer.E_PARAM, "bad page");
            Store.User u = mate(me, req.mate_uid);
            Map<Long, WalkInteractRecord> byUser = new LinkedHashMap<Long, WalkInteractRecord>();
            for (int i = u.interactions.size() - 1; i >= 0; i--) {
                WalkInteractRecord r = u.interactions.get(i);
                WalkInteractRecord agg = byUser.get(r.interact_uid);
                if (agg == null) {
                    Store.User from = store.user(r.interact_uid);
                    agg = new WalkInteractRecord(r.interact_uid, r.interact_type, r.interact_time, from.head, from.nick,
                            0, 0, from.sex, from.age(), from.adcode, 0);
                    for (WalkInteractRecord back : from.interactions) {
                        agg.like_him_count += back.interact_uid == u.uid ? 1 : 0;
                    }
                    agg.intract_tag = agg.like_him_count > 0 ? 1 : 0;
                    byUser.put(r.interact_uid, agg);
                }
                agg.interact_count++;
            }
            List<WalkInteractRecord> all = new ArrayList<WalkInteractRecord>(byUser.values());
            WalkTogetherInteractRecordResp rsp = new WalkTogetherInteractRecordResp();
            rsp.mate_uid = u.uid;
            rsp.pageno = req.pageno;
            // pages count from 1 (LikeRecordActivity asks for page 1 first); interact_cnt is the number of pages
            rsp.interact_cnt = (all.size() + req.pagenum - 1) / req.pagenum;
            int from = Math.min(all.size(), (req.pageno - 1) * req.pagenum);
            rsp.interact_list = new ArrayList<WalkInteractRecord>(all.subList(from, Math.min(all.size(), from + req.pagenum)));
            return rsp;
        }
        if ("Display7DayStep".equals(func)) {
            WalkTogetherDisplayStepReq req = WalkServer.req(p, new WalkTogetherDisplayStepReq());
            WalkServer.check(req.no_display == 0 || req.no_display == 1, WalkServer.E_PARAM, "bad flag");
            me.noDisplay7Day = req.no_display;
            return null;
        }
        throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no function " + func);
    }
}
