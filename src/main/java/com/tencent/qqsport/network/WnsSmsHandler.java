package com.tencent.qqsport.network;

import Odin.SendVerifyCodeReq;
import Odin.SendVerifyCodeRsp;

import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;

import java.util.HashMap;

import rx.b_2;
import rx.d.o;
import rx.j.d_2;

/**
 * Singleton for the verification-code service. It keeps its own subject map, separate from the one
 * in WnsRequestHandler.
 */
public enum WnsSmsHandler {
    INSTANCE;
    private final static String TAG = "WnsSmsHandler";
    public static HashMap<String, d_2> subjectMap = new HashMap<>();

    /**
     * Same lazy, locked lookup as in WnsRequestHandler: one subject per cmd, created on first
     * request.
     */
    public static d_2 getSubjectByCmd(String cmd) {
        synchronized (subjectMap) {
            d_2 ret = null;
            if (subjectMap.containsKey(cmd)) {
                ret = subjectMap.get(cmd);
            } else {
                ret = d_2.I();
                subjectMap.put(cmd, ret);
            }
            return ret;
        }
    }

    /**
     * Sends a verification code to phoneNo over the TAF transport and emits the response object
     * unchanged.
     */
    public b_2<SendVerifyCodeRsp> sendVerifyCode(String phoneNo) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Odin.VerifyCodeServer.VerifyCodeObj")
                .setSubCmd("sendVerifyCode")
                .build();

        SendVerifyCodeReq reqBody = new SendVerifyCodeReq();
        // Channel and template are fixed here, so every code this method sends uses the same
        // channel and template.
        reqBody.channel = 3;
        reqBody.inner_template = "-MS1326_01";
        reqBody.phone = phoneNo;
        requestMessage.setRequestObject(reqBody);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, SendVerifyCodeRsp.class).p(new o<WnsResponseMessage<SendVerifyCodeRsp>, SendVerifyCodeRsp>() {
            @Override
            public SendVerifyCodeRsp call(WnsResponseMessage<SendVerifyCodeRsp> message) {
                return message.getResponseObject();
            }
        });
    }
}
