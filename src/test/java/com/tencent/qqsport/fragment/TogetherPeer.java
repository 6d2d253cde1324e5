package com.tencent.qqsport.fragment;

import static org.junit.Assert.assertEquals;

import Sport.WNSExt;

import com.example.walkserver.WalkServer;
import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.util.WnsCommand;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A second user on the same servers: its own account, its own IM login, requests sent as it. */
final class TogetherPeer {
    final long uid;
    final TIMManager im = new TIMManager();
    /** Every message this user's IM listener got. */
    final List<TIMMessage> received = new CopyOnWriteArrayList<>();

    TogetherPeer(String openId) {
        uid = StepsTestSupport.peer(openId);
        im.login(String.valueOf(uid), ImServer.genUserSig(String.valueOf(uid)), null);
        im.addMessageListener(msgs -> received.addAll(msgs) && false);
    }

    /** Sends one request as this user and answers the reply's "rsp" (null when it has none). */
    <T extends JceStruct> T send(String servant, String func, JceStruct req, T rsp) {
        f_2 out = new f_2(true);
        out.a("UTF-8");
        out.a("req", req);
        out.a("ext", new WNSExt());
        out.f(servant);
        out.g(func);
        WalkServer.Reply reply = WalkServer.get().transfer(WnsCommand.SERVANT_MAP.get(servant), String.valueOf(uid), 0, out.f());
        f_2 in = new f_2(true);
        in.a("UTF-8");
        in.a(reply.data);
        assertEquals(func, 0, in.c("ext", new WNSExt()).ret_code);
        return rsp == null ? null : in.c("rsp", rsp);
    }

    /** The last custom (system) message this user got, as JSON, or null. */
    JSONObject lastCustom() throws Exception {
        for (int i = received.size() - 1; i >= 0; i--) {
            TIMMessage m = received.get(i);
            if (m.getElementCount() > 0 && m.getElement(0) instanceof TIMCustomElem) {
                return new JSONObject(new String(((TIMCustomElem) m.getElement(0)).getData(), "UTF-8"));
            }
        }
        return null;
    }

    /** The text of the last text message this user got, or null. */
    String lastText() {
        for (int i = received.size() - 1; i >= 0; i--) {
            TIMMessage m = received.get(i);
            if (m.getElementCount() > 0 && m.getElement(0) instanceof TIMTextElem) {
                return ((TIMTextElem) m.getElement(0)).getText();
            }
        }
        return null;
    }
}
