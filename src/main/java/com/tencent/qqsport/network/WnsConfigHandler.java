/*
 * Sends configuration-center requests over WnsAgent and unwraps each response to its payload.
 * getWeexVCS sends a command code and an md5 from the caller. getAppConfig fills in the uid from
 * AccountManager at call time. The static subject map works the same way as in the account
 * handler: one ReplaySubject per command string, created on first lookup under a lock.
 */
package com.tencent.qqsport.network;

import Sport.ConfVCSSvrReq;
import Sport.ConfVCSSvrRsp;
import Sport.GetAppConfigReq;
import Sport.GetAppConfigRsp;

import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * 后台配置中心taf协议
 */
public enum WnsConfigHandler {
    INSTANCE;
    /**
     * Used only by the debug log in getWeexVCS.
     */
    private final static String TAG = "WnsConfigHandler";
    /**
     * This map is shared by all callers. Lock on it for any direct access, as getSubjectByCmd
     * does.
     */
    public static HashMap<String, ReplaySubject> subjectMap = new HashMap<>();

    /**
     * Lookup and insert run under one lock, so each cmd maps to exactly one subject for the life
     * of the process.
     */
    public static ReplaySubject getSubjectByCmd(String cmd) {
        ReplaySubject subject;
        synchronized (subjectMap) {
            if (subjectMap.containsKey(cmd)) {
                subject = subjectMap.get(cmd);
            } else {
                subject = ReplaySubject.create();
                subjectMap.put(cmd, subject);
            }
        }
        return subject;
    }

    //获取weex资源包版本信息taf接口
    public Observable<ConfVCSSvrRsp> getWeexVCS(int cmd, String md5) {
        // Logs the arguments before the request is built, so failed calls still leave a trace.
        SLog.d(TAG, "getWeexVCS cmd=" + cmd + ",md5=" + md5);
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.ConfigManagerServer.ConfigManagerObj")
                .setSubCmd("GetWeekVCS")
                .build();
        ConfVCSSvrReq confVCSSvrReq = new ConfVCSSvrReq();
        // cmd and md5 are copied unchanged into the request. Their meaning is up to the server.
        confVCSSvrReq.cmd = cmd;
        confVCSSvrReq.md5 = md5;
        requestMessage.setRequestObject(confVCSSvrReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, ConfVCSSvrRsp.class).map(new Func1<WnsResponseMessage<ConfVCSSvrRsp>, ConfVCSSvrRsp>() {
            @Override
            public ConfVCSSvrRsp call(WnsResponseMessage<ConfVCSSvrRsp> confVCSSvrRspWnsResponseMessage) {
                return confVCSSvrRspWnsResponseMessage.getResponseObject();
            }
        });
    }


    /**
     * Takes no arguments; the request carries only the current user's uid.
     */
    public Observable<GetAppConfigRsp> getAppConfig() {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.ConfigManagerServer.ConfigManagerObj")
                .setSubCmd("GetAppConfig")
                .build();
        GetAppConfigReq getAppConfigReq = new GetAppConfigReq();
        // The uid is read when getAppConfig is called, not when the Observable is subscribed, so a
        // login between those two points is not seen.
        getAppConfigReq.uid = AccountManager.getInstance().getUid();
        requestMessage.setRequestObject(getAppConfigReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, GetAppConfigRsp.class)
                .map(new Func1<WnsResponseMessage<GetAppConfigRsp>, GetAppConfigRsp>() {
                    @Override
                    public GetAppConfigRsp call(WnsResponseMessage<GetAppConfigRsp> getAppConfigRspWnsResponseMessage) {
                        // Emits the payload as-is; checking its fields is left to the subscriber.
                        return getAppConfigRspWnsResponseMessage.getResponseObject();
                    }
                });
    }
}
