// Part of the in-process stand-in for the app's server: UserCenter (User, UploadPic, GetPersonData,
// SetPersonData, GetUserInfo) over the stored profiles.
package com.example.walkserver;

import Sport.GetUserInfoReq;
import Sport.GetUserInfoRsp;
import Sport.PersonalData;
import Sport.UserBaseInfoReq;
import Sport.UserBaseInfoRsp;
import Sport.UserCenterReq;
import Sport.UserCenterRsp;
import Sport.UserInfo;

import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

final class UserCenter implements WalkServer.Servant {
    private final Store store;

    UserCenter(Store store) {
        this.store = store;
    }

    static PersonalData personal(Store.User u) {
        PersonalData d = new PersonalData();
        d.sex = u.sex;
        d.sex_status = u.sexStatus;
        d.head_url = u.head;
        d.nickname = u.nick;
        d.signature = u.signature;
        d.height = u.height;
        d.body_weight = u.weight;
        d.birthday = u.birthday;
        return d;
    }

    @Override
    public JceStruct call(long uid, String func, f_2 p) {
        Store.User me = store.user(uid);
        if ("User".equals(func)) {
            UserBaseInfoReq req = WalkServer.req(p, new UserBaseInfoReq());
            UserBaseInfoRsp rsp = new UserBaseInfoRsp();
            rsp.userRspList = new ArrayList<UserInfo>();
            WalkServer.check(req.uids != null && !req.uids.isEmpty(), WalkServer.E_PARAM, "no uids");
            for (Long id : req.uids) {
                Store.User u = store.users.get(id);
                if (u != null) {
                    rsp.userRspList.add(new UserInfo(u.uid, u.head, u.nick, u.sex, u.age()));
                }
            }
            return rsp;
        }
        if ("UploadPic".equals(func)) {
            UserBaseInfoReq req = WalkServer.req(p, new UserBaseInfoReq());
            UserBaseInfoRsp rsp = new UserBaseInfoRsp();
            rsp.picurl = store.savePicture(req.picbin);
            return rsp;
        }
        if ("GetPersonData".equals(func)) {
            UserCenterRsp rsp = new UserCenterRsp();
            rsp.personal_data = personal(me);
            return rsp;
        }
        if ("SetPersonData".equals(func)) {
            UserCenterReq req = WalkServer.req(p, new UserCenterReq());
            PersonalData d = req.personal_data;
            WalkServer.check(d != null, WalkServer.E_PARAM, "no personal data");
            switch (d.edit_idx) {
                case 1:
                    WalkServer.check(d.sex == 1 || d.sex == 2, WalkServer.E_PARAM, "bad sex");
                    me.sex = d.sex;
                    me.sexStatus = 1;
                    break;
                case 2:
                    me.head = store.savePicture(d.headPic_bin);
                    break;
                case 3:
                    WalkServer.check(d.nickname != null && d.nickname.trim().length() > 0, WalkServer.E_PARAM, "empty nickname");
                    me.nick = d.nickname.trim();
                    break;
                case 5:
                    WalkServer.check(d.height > 0 && d.height < 300, WalkServer.E_PARAM, "bad height");
                    me.height = d.height;
                    break;
                case 6:
                    WalkServer.check(d.body_weight > 0 && d.body_weight < 500, WalkServer.E_PARAM, "bad weight");
                    me.weight = d.body_weight;
                    break;
                case 7:
                    WalkServer.check(d.birthday != 0 && d.birthday < Store.now(), WalkServer.E_PARAM, "bad birthday");
                    me.birthday = d.birthday;
                    break;
                default:
                    throw new WalkServer.Fail(WalkServer.E_PARAM, "bad edit index " + d.edit_idx);
            }
            UserCenterRsp rsp = new UserCenterRsp();
            rsp.personal_data = personal(me);
            return rsp;
        }
        if ("GetUserInfo".equals(func)) {
            GetUserInfoReq req = WalkServer.req(p, new GetUserInfoReq());
            WalkServer.Account a = WalkServer.get().account(uid);
            WalkServer.check(String.valueOf(uid).equals(req.wns_uid) && a != null && a.openId.equals(req.openid),
                    WalkServer.E_DENIED, "not this account");
            GetUserInfoRsp rsp = new GetUserInfoRsp();
            rsp.uid = uid;
            rsp.nick = me.nick;
            rsp.head = me.head;
            rsp.gender = me.sex;
            rsp.age = me.age();
            rsp.wx_accesstoken = a.loginType == 2 ? req.accesstoken : "";
            return rsp;
        }
        throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no function " + func);
    }
}
