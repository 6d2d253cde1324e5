/*
 * Sends the account-binding requests over WnsAgent. Each method builds a request message with the
 * account server command and its own sub command, attaches a request struct, sends it, and maps
 * the response wrapper down to its payload. The bind and unbind mappers also update the cached
 * Account's bindMobile, but only when the server returns ret 0. A static map keeps one
 * ReplaySubject per command string, and it is created on first lookup.
 */
package com.tencent.qqsport.network;

import Odin.BindPhoneReq;
import Odin.BindPhoneRsp;
import Odin.GetBindReq;
import Odin.GetBindRsp;
import Odin.UnbindPhoneReq;
import Odin.UnbindPhoneRsp;

import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * 类描述:登录等账号相关taf协议
 */
public enum WnsAccountHandler {
    /**
     * The only instance; callers reach every request method through it.
     */
    INSTANCE;
    private final static String TAG = "WnsAccountHandler";
    /**
     * This map is shared by all callers. Any direct access should lock on the map, as
     * getSubjectByCmd does.
     */
    public static HashMap<String, ReplaySubject> subjectMap = new HashMap<>();

    /**
     * The lookup and the insert run under one lock, so concurrent callers with the same cmd always
     * get the same subject, and only the first call creates it.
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

    /**
     * Sends an empty request and emits whatever response object the server returns.
     */
    public Observable<GetBindRsp> getBind() {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Odin.AccountServer.AccountObj")
                .setSubCmd("getBind")
                .build();
        GetBindReq getBindReq = new GetBindReq();
        requestMessage.setRequestObject(getBindReq);
        // map only unwraps the payload. Errors from sendWnsTafRequest pass through to the
        // subscriber unchanged.
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, GetBindRsp.class).map(new Func1<WnsResponseMessage<GetBindRsp>, GetBindRsp>() {
            @Override
            public GetBindRsp call(WnsResponseMessage<GetBindRsp> getBindRspWNSResponseMessage) {
                return getBindRspWNSResponseMessage.getResponseObject();
            }
        });
    }

    /**
     * The phone number and the verification code go to the server; the local account changes only
     * after a successful reply.
     */
    public Observable<BindPhoneRsp> bindMobile(String mobile, String vCode) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Odin.AccountServer.AccountObj")
                .setSubCmd("bindPhone")
                .build();
        BindPhoneReq bindPhoneReq = new BindPhoneReq();
        // These channel and template values are sent unchanged with every bind request.
        bindPhoneReq.channel = 3;
        bindPhoneReq.inner_template = "-MS1326_01";
        bindPhoneReq.phone = mobile;
        bindPhoneReq.code = vCode;
        requestMessage.setRequestObject(bindPhoneReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, BindPhoneRsp.class).map(new Func1<WnsResponseMessage<BindPhoneRsp>, BindPhoneRsp>() {
            @Override
            public BindPhoneRsp call(WnsResponseMessage<BindPhoneRsp> bindPhoneRspWnsResponseMessage) {
                BindPhoneRsp bindPhoneRsp = bindPhoneRspWnsResponseMessage.getResponseObject();
                // This check runs when the response is emitted, not when bindMobile is called. A
                // non-zero ret is still returned, so callers must check ret themselves.
                if (bindPhoneRsp.ret == 0) {
                    Account account = AccountManager.getInstance().getAccount();
                    if (account != null) {
                        // Updates only the in-memory account object with the number passed to
                        // bindMobile.
                        account.bindMobile = mobile;
                    }
                }
                return bindPhoneRsp;
            }
        });
    }

    /**
     * Sends an empty unbind request. As with binding, the cached account is updated only on ret 0.
     */
    public Observable<UnbindPhoneRsp> unbindMobile() {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Odin.AccountServer.AccountObj")
                .setSubCmd("unbindPhone")
                .build();
        UnbindPhoneReq unbindPhoneReq = new UnbindPhoneReq();
        requestMessage.setRequestObject(unbindPhoneReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, UnbindPhoneRsp.class).map(new Func1<WnsResponseMessage<UnbindPhoneRsp>, UnbindPhoneRsp>() {
            @Override
            public UnbindPhoneRsp call(WnsResponseMessage<UnbindPhoneRsp> wnsResponseMessage) {
                UnbindPhoneRsp unbindPhoneRsp = wnsResponseMessage.getResponseObject();
                if (unbindPhoneRsp.ret == 0) {
                    Account account = AccountManager.getInstance().getAccount();
                    if (account != null) {
                        // An empty string, not null, marks the account as having no bound number.
                        account.bindMobile = "";
                    }
                }
                return unbindPhoneRsp;
            }
        });
    }
}
