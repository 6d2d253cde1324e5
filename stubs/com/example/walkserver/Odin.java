// Part of the in-process stand-in for the app's server: VerifyCode (sendVerifyCode) and Account
// (getBind, bindPhone, unbindPhone); bindPhone checks the code that sendVerifyCode generated.
package com.example.walkserver;

import Odin.BindPhoneReq;
import Odin.BindPhoneRsp;
import Odin.GetBindRsp;
import Odin.SendVerifyCodeReq;
import Odin.SendVerifyCodeRsp;
import Odin.UnbindPhoneRsp;

import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;

final class Odin implements WalkServer.Servant {
    private final Store store;

    Odin(Store store) {
        this.store = store;
    }

    @Override
    public JceStruct call(long uid, String func, f_2 p) {
        Store.User me = store.user(uid);
        if ("sendVerifyCode".equals(func)) {
            SendVerifyCodeReq req = WalkServer.req(p, new SendVerifyCodeReq());
            store.sendCode(uid, req.phone);
            return new SendVerifyCodeRsp(0, "");
        }
        if ("bindPhone".equals(func)) {
            BindPhoneReq req = WalkServer.req(p, new BindPhoneReq());
            store.useCode(uid, req.phone, req.code, 0);
            me.phone = req.phone;
            return new BindPhoneRsp(0);
        }
        if ("unbindPhone".equals(func)) {
            WalkServer.check(me.phone.length() > 0, WalkServer.E_STATE, "no phone bound");
            me.phone = "";
            return new UnbindPhoneRsp(0);
        }
        if ("getBind".equals(func)) {
            WalkServer.Account a = WalkServer.get().account(uid);
            GetBindRsp rsp = new GetBindRsp();
            rsp.uid = uid;
            rsp.phone = me.phone;
            if (a != null && a.loginType == 2) {
                rsp.wx_openid = a.openId;
            } else if (a != null) {
                rsp.qq_openid = a.openId;
            }
            return rsp;
        }
        throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no function " + func);
    }
}
