/*
 * Sends a request for a verification code to a phone number through WnsAgent and emits the raw
 * SendVerifyCodeRsp. It also keeps its own static map of one ReplaySubject per command string,
 * separate from the one in WnsRequestHandler.
 */
package com.tencent.qqsport.network;

import Odin.SendVerifyCodeReq;
import Odin.SendVerifyCodeRsp;

import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

public enum WnsSmsHandler {
    INSTANCE;
    private final static String TAG = "WnsSmsHandler";
    public static HashMap<String, ReplaySubject> subjectMap = new HashMap<>();

    /**
     * This is the same lock-guarded get-or-create as WnsRequestHandler.getSubjectByCmd, but it
     * works on this enum's own map. The same cmd therefore yields different subjects here and
     * there.
     */
    public static ReplaySubject getSubjectByCmd(String cmd) {
        synchronized (subjectMap) {
            ReplaySubject ret = null;
            if (subjectMap.containsKey(cmd)) {
                ret = subjectMap.get(cmd);
            } else {
                ret = ReplaySubject.create();
                subjectMap.put(cmd, ret);
            }
            return ret;
        }
    }

    public Observable<SendVerifyCodeRsp> sendVerifyCode(String phoneNo) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Odin.VerifyCodeServer.VerifyCodeObj")
                .setSubCmd("sendVerifyCode")
                .build();

        SendVerifyCodeReq reqBody = new SendVerifyCodeReq();
        // The channel and template are fixed values, and only the phone number comes from the
        // caller.
        reqBody.channel = 3;
        reqBody.inner_template = "-MS1326_01";
        reqBody.phone = phoneNo;
        requestMessage.setRequestObject(reqBody);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, SendVerifyCodeRsp.class).map(new Func1<WnsResponseMessage<SendVerifyCodeRsp>, SendVerifyCodeRsp>() {
            @Override
            public SendVerifyCodeRsp call(WnsResponseMessage<SendVerifyCodeRsp> message) {
                return message.getResponseObject();
            }
        });
    }
}
