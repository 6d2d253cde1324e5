// Part of the in-process stand-in for the app's server: MusicSource (labels, label lists, text query
// over the catalogue in music-catalogue.tsv) and MusicCenter (invite, reply, cancel, check, play
// cancel, like) for the two members of a walk group.
package com.example.walkserver;

import Sport.CheckMusicInfoReq;
import Sport.CheckMusicInfoRsp;
import Sport.MSSGetLabelListReq;
import Sport.MSSGetLabelListRsp;
import Sport.MSSGetLabelsItem;
import Sport.MSSGetLabelsRsp;
import Sport.MSSMusicItem;
import Sport.MSSTextQueryMusicReq;
import Sport.MSSTextQueryMusicRsp;
import Sport.MusicCancelReq;
import Sport.MusicCancelRsp;
import Sport.MusicInviteReq;
import Sport.MusicInviteRsp;
import Sport.MusicLikeReq;
import Sport.MusicLikeRsp;
import Sport.MusicPlayInfo;
import Sport.MusicReplyReq;
import Sport.MusicReplyRsp;
import Sport.PlayCancelReq;
import Sport.PlayCancelRsp;
import Sport.PlayMsg;

import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Music implements WalkServer.Servant {
    static final String PLAYED = "已播";
    private static final int PAGE = 10;

    private final Store store;
    private final Map<String, List<MSSMusicItem>> labels = new LinkedHashMap<String, List<MSSMusicItem>>();
    /** group id to the invites and plays in it, newest last. */
    private final Map<String, List<MusicPlayInfo>> groups = new HashMap<String, List<MusicPlayInfo>>();

    Music(Store store) {
        this.store = store;
        InputStream in = Music.class.getResourceAsStream("music-catalogue.tsv");
        if (in == null) {
            throw new IllegalStateException("music-catalogue.tsv missing");
        }
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line; (line = r.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (line.startsWith("#") || f.length < 5) {
                    continue;
                }
                List<MSSMusicItem> list = labels.get(f[0]);
                if (list == null) {
                    list = new ArrayList<MSSMusicItem>();
                    labels.put(f[0], list);
                }
                list.add(new MSSMusicItem(f[1], f[2], f[3], "https://music.example/cover/" + f[1] + ".jpg",
                        "https://music.example/audio/" + f[1] + ".mp3", Long.parseLong(f[4])));
            }
            r.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void clear() {
        groups.clear();
    }

    private static <T> ArrayList<T> page(List<T> all, long index) {
        int from = (int) Math.min(all.size(), Math.max(0, index));
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static long next(List<?> all, long index, int got) {
        return index + got < all.size() ? index + got : -1;
    }

    /** The walk group the user is in, checked against the group id the request names. */
    private Store.Orbit walk(long uid, String groupId) {
        Store.Orbit o = store.activeOrbit(uid);
        WalkServer.check(o != null && (groupId == null || groupId.isEmpty() || o.groupId.equals(groupId)),
                WalkServer.E_STATE, "not walking in this group");
        return o;
    }

    private List<MusicPlayInfo> group(String groupId) {
        List<MusicPlayInfo> list = groups.get(groupId);
        if (list == null) {
            list = new ArrayList<MusicPlayInfo>();
            groups.put(groupId, list);
        }
        return list;
    }

    private static boolean playing(MusicPlayInfo m) {
        return m.status == 1 && m.start_time + m.total_time > Store.now();
    }

    private MusicPlayInfo find(long uid, long inviteId, long playId) {
        for (List<MusicPlayInfo> list : groups.values()) {
            for (MusicPlayInfo m : list) {
                if ((inviteId != 0 && m.invite_id == inviteId || playId != 0 && m.play_id == playId)
                        && (m.host_uid == uid || m.partner_uid == uid)) {
                    return m;
                }
            }
        }
        throw new WalkServer.Fail(WalkServer.E_NOT_FOUND, "no such music invite");
    }

    private static long other(MusicPlayInfo m, long uid) {
        return m.host_uid == uid ? m.partner_uid : m.host_uid;
    }

    private static String song(MusicPlayInfo m) {
        return ",\"song_id\":" + JSONObject.quote(m.song_id) + ",\"singer\":" + JSONObject.quote(m.singer)
                + ",\"song_name\":" + JSONObject.quote(m.song_name) + ",\"image_url\":" + JSONObject.quote(m.image_url)
                + ",\"audio_url\":" + JSONObject.quote(m.audio_url) + ",\"total_time\":" + m.total_time;
    }

    @Override
    public JceStruct call(long uid, String func, f_2 p) {
        if ("GetLabels".equals(func)) {
            MSSGetLabelsRsp rsp = new MSSGetLabelsRsp();
            rsp.Items = new ArrayList<MSSGetLabelsItem>();
            rsp.Items.add(new MSSGetLabelsItem(PLAYED, 0));
            for (String label : labels.keySet()) {
                rsp.Items.add(new MSSGetLabelsItem(label, 0));
            }
            return rsp;
        }
        if ("GetLabelList".equals(func)) {
            MSSGetLabelListReq req = WalkServer.req(p, new MSSGetLabelListReq());
            List<MSSMusicItem> all = labels.get(req.LabelName);
            if (PLAYED.equals(req.LabelName)) {
                all = new ArrayList<MSSMusicItem>();
                for (MusicPlayInfo m : group(req.GroupId)) {
                    if (m.play_id != 0) {
                        all.add(0, new MSSMusicItem(m.song_id, m.singer, m.song_name, m.image_url, m.audio_url, m.total_time));
                    }
                }
            }
            WalkServer.check(all != null, WalkServer.E_NOT_FOUND, "no label " + req.LabelName);
            MSSGetLabelListRsp rsp = new MSSGetLabelListRsp();
            rsp.Items = page(all, req.Index);
            rsp.NextIndex = next(all, req.Index, rsp.Items.size());
            return rsp;
        }
        if ("TextQueryMusic".equals(func)) {
            MSSTextQueryMusicReq req = WalkServer.req(p, new MSSTextQueryMusicReq());
            WalkServer.check(req.Text != null && req.Text.trim().length() > 0, WalkServer.E_PARAM, "empty query");
            String q = req.Text.trim().toLowerCase(Locale.ROOT);
            List<MSSMusicItem> all = new ArrayList<MSSMusicItem>();
            for (List<MSSMusicItem> list : labels.values()) {
                for (MSSMusicItem m : list) {
                    if (m.Song.toLowerCase(Locale.ROOT).contains(q) || m.Singer.toLowerCase(Locale.ROOT).contains(q)) {
                        all.add(m);
                    }
                }
            }
            MSSTextQueryMusicRsp rsp = new MSSTextQueryMusicRsp();
            rsp.Items = page(all, req.Index);
            rsp.Index = next(all, req.Index, rsp.Items.size());
            return rsp;
        }
        if ("MusicInvite".equals(func)) {
            MusicInviteReq req = WalkServer.req(p, new MusicInviteReq());
            PlayMsg s = req.play_msg;
            WalkServer.check(req.host_uid == uid && s != null && s.song_id != null && s.song_id.length() > 0, WalkServer.E_PARAM, "bad invite");
            Store.Orbit o = walk(uid, req.group_id);
            WalkServer.check(o.partner == req.partner_uid, WalkServer.E_PARAM, "not your partner");
            MusicInviteRsp rsp = new MusicInviteRsp();
            for (MusicPlayInfo m : group(o.groupId)) {
                WalkServer.check(!playing(m), WalkServer.E_MUSIC_PLAYING, "a song is playing");
                rsp.partner_isinviting |= m.status == 0 && m.host_uid == o.partner ? 1 : 0;
            }
            if (rsp.partner_isinviting == 0) {
                for (MusicPlayInfo m : group(o.groupId)) {
                    m.status = m.status == 0 ? 3 : m.status;
                }
                MusicPlayInfo m = new MusicPlayInfo(0, store.nextId(), uid, o.partner, o.groupId, s.song_id, s.singer,
                        s.song_name, s.image_url, s.audio_url, s.total_time, 0, 0, 0);
                group(o.groupId).add(m);
                rsp.invite_id = m.invite_id;
                Store.toUser(o.partner, "{\"SubType\":12,\"music_invite_msg\":{\"host_uid\":" + uid + ",\"invite_id\":"
                        + m.invite_id + ",\"Text\":\"wants to play a song\",\"time\":" + Store.now() + song(m) + "}}");
            }
            return rsp;
        }
        if ("MusicReply".equals(func)) {
            MusicReplyReq req = WalkServer.req(p, new MusicReplyReq());
            MusicPlayInfo m = find(uid, req.invite_id, 0);
            WalkServer.check(m.partner_uid == uid && m.status == 0, WalkServer.E_STATE, "invite no longer open");
            WalkServer.check(req.type == 0 || req.type == 1, WalkServer.E_PARAM, "bad reply");
            if (req.type == 1) {
                m.status = 1;
                m.play_id = store.nextId();
                m.start_time = Store.now();
                for (long to : new long[]{m.host_uid, m.partner_uid}) {
                    Store.toUser(to, "{\"SubType\":11,\"music_play_msg\":{\"play_id\":" + m.play_id + ",\"invite_id\":"
                            + m.invite_id + ",\"host_uid\":" + m.host_uid + ",\"start_time\":" + m.start_time + song(m) + "}}");
                }
            } else {
                m.status = 2;
                Store.toUser(m.host_uid, "{\"SubType\":13,\"music_invite_msg\":{\"invite_id\":" + m.invite_id
                        + ",\"Text\":\"declined the song\",\"time\":" + Store.now() + "}}");
            }
            return new MusicReplyRsp("");
        }
        if ("MusicCancel".equals(func)) {
            MusicCancelReq req = WalkServer.req(p, new MusicCancelReq());
            MusicPlayInfo m = find(uid, req.invite_id, 0);
            WalkServer.check(m.host_uid == uid && m.status == 0, WalkServer.E_STATE, "invite no longer open");
            m.status = 3;
            Store.toUser(m.partner_uid, "{\"SubType\":14,\"music_invite_msg\":{\"invite_id\":" + m.invite_id
                    + ",\"Text\":\"cancelled the song\",\"time\":" + Store.now() + "}}");
            return new MusicCancelRsp("");
        }
        if ("CheckMusicInfo".equals(func)) {
            CheckMusicInfoReq req = WalkServer.req(p, new CheckMusicInfoReq());
            CheckMusicInfoRsp rsp = new CheckMusicInfoRsp();
            for (MusicPlayInfo m : group(req.group_id)) {
                if (playing(m) && (m.host_uid == uid || m.partner_uid == uid)) {
                    rsp.is_playing = 1;
                    rsp.play_info = m;
                }
            }
            return rsp;
        }
        if ("PlayCancel".equals(func)) {
            PlayCancelReq req = WalkServer.req(p, new PlayCancelReq());
            MusicPlayInfo m = find(uid, 0, req.play_id);
            WalkServer.check(playing(m), WalkServer.E_STATE, "not playing");
            m.status = 4;
            Store.toUser(other(m, uid), "{\"SubType\":16,\"play_cancel_msg\":{\"play_id\":" + m.play_id + "}}");
            return new PlayCancelRsp("");
        }
        if ("MusicLike".equals(func)) {
            MusicLikeReq req = WalkServer.req(p, new MusicLikeReq());
            MusicPlayInfo m = find(uid, 0, req.play_id);
            WalkServer.check(m.play_id != 0, WalkServer.E_STATE, "never played");
            m.is_partner_like = 1;
            Store.toUser(other(m, uid), "{\"SubType\":15,\"music_like_msg\":{\"play_id\":" + m.play_id
                    + ",\"Text\":\"likes this song\"}}");
            return new MusicLikeRsp("");
        }
        throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no function " + func);
    }
}
