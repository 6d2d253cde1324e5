/*
 * Sends sport service requests over a WnsClient and turns each reply into a single RxJava event.
 * Each send method returns an Observable that does nothing until subscribed. On subscription it
 * checks the request, encodes it (a protobuf body in a SportReq envelope, or a JCE body with a
 * WNSExt header) and hands it to WnsClient.transfer. The transfer callback then emits one
 * WnsResponseMessage followed by onCompleted, or calls onError with a WnsException holding a
 * transport, business or local code. setWnsClient and setWnsRequestHeaderCreator must be called
 * before subscribing, because both fields are read at subscription time.
 */
package com.tencent.qqsport.component.wns;

import Sport.WNSExt;

import android.text.TextUtils;

import com.qq.a.a.c_2;
import com.qq.a.a.f_2;
import com.qq.taf.jce.JceStruct;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qqsport.component.utils.GzipUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.pb.SportPb;
import com.tencent.qqsport.util.WnsCommand;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import rx.Observable;
import rx.Subscriber;

/**
 * 集中管理所有WNS请求,单例模式,
 * 通过Rxjava实现异步+链式调用
 */
public enum WnsAgent {
    /**
     * The enum's single constant, so every caller shares the two fields below.
     */
    INSTANCE;

    private static final String TAG =  "WnsAgent";

    /**
     * Read on every subscription; while it is null, both send paths report onError instead of
     * throwing.
     */
    private WnsClient mWnsClient;

    /**
     * Supplies the account uin and uid plus the per-subCmd header (SportReqComm for protobuf,
     * WNSExt for JCE); a null value fails both send paths.
     */
    private WnsRequestHeaderCreator mWnsRequestHeaderCreator;

    public void setWnsRequestHeaderCreator(WnsRequestHeaderCreator wnsRequestHeaderCreator) {
        this.mWnsRequestHeaderCreator = wnsRequestHeaderCreator;
    }

    public WnsClient getWnsClient() {
        return mWnsClient;
    }

    public void setWnsClient(WnsClient wnsClient) {
        this.mWnsClient = wnsClient;
    }

    /**
     * Protobuf path. Each failed check passes a WnsException to observer.onError and returns without
     * sending. Exceptions built from a message alone keep errorCode 0.
     */
    public <T> Observable<WnsResponseMessage<T>> sendWnsRequest(final WnsRequestMessage requestMsg, final Class<T> responseClass) {
        // Observable.create defers all work to subscription, so each subscribe builds and
        // transfers a new request.
        return Observable.create(new Observable.OnSubscribe<WnsResponseMessage<T>>() {
            @Override
            public void call(final Subscriber<? super WnsResponseMessage<T>> observer) {
                if (mWnsClient == null) {
                    observer.onError(new WnsException("wns client null"));
                    return;
                }

                if (requestMsg == null) {
                    observer.onError(new WnsException("requestMsg null"));
                    return;
                }

                final String cmd = requestMsg.getCmd();
                if (TextUtils.isEmpty(cmd)) {
                    observer.onError(new WnsException("cmd null"));
                    return;
                }

                final String subCmd = requestMsg.getSubCmd();
                if (TextUtils.isEmpty(subCmd)) {
                    observer.onError(new WnsException("subCmd null"));
                    return;
                }

                Object requestBizObj = requestMsg.getRequestObject();
                if (requestBizObj == null) {
                    observer.onError(new WnsException("requestBizObj null"));
                    return;
                }

                // This path accepts only protobuf MessageMicro bodies; JceStruct bodies have to go
                // through sendWnsTafRequest instead.
                if(!(requestBizObj instanceof MessageMicro)) {
                    observer.onError(new WnsException("requestBizObj type not support yet"));
                    return;
                }

                MessageMicro messageMicro = (MessageMicro)requestBizObj;
                byte[] bizBuff = messageMicro.toByteArray();

                // Only the serialized business body is gzipped; the SportReq envelope and its comm
                // header built below stay uncompressed.
                if(requestMsg.isGzipEnabled()) {
                    bizBuff = GzipUtil.gzip(bizBuff);
                }

                // This check runs after serialization and gzip, so a null creator still costs that
                // work before onError.
                if(mWnsRequestHeaderCreator == null) {
                    observer.onError(new WnsException("mWnsRequestHeaderCreator null"));
                    return;
                }

                RemoteData.TransferArgs args = new RemoteData.TransferArgs();
                args.setCommand(cmd);
                // The timeout comes from the message builder, 60000 ms unless setTimeout was given
                // a value of zero or more.
                args.setTimeout(requestMsg.getTimeout());

                String wnsUin = mWnsRequestHeaderCreator.getWnsUin();
                if(!TextUtils.isEmpty(wnsUin)) {
                    // A non-empty uin that is not a decimal long throws NumberFormatException out
                    // of call, instead of going through observer.onError.
                    args.setAccountUin(Long.parseLong(wnsUin));
                }

                String wnsUid = mWnsRequestHeaderCreator.getWnsUid();
                if(!TextUtils.isEmpty(wnsUid)) {
                    args.setUid(wnsUid);
                }

                // Envelope: comm is the header the creator builds for subCmd, and pbReqData
                // carries the body bytes.
                SportPb.SportReq sportReq = new SportPb.SportReq();

                SportPb.SportReqComm sportReqComm = mWnsRequestHeaderCreator.create(subCmd);
                sportReq.comm.set(sportReqComm);

                // With a null body buffer the envelope is sent without pbReqData.
                if(bizBuff != null) {
                    sportReq.pbReqData.set(ByteStringMicro.copyFrom(bizBuff));
                }

                byte[] facadeBuffer = sportReq.toByteArray();
                args.setBusiData(facadeBuffer);

                mWnsClient.transfer(args, new RemoteCallback.TransferCallback() {
                    @Override
                    public void onTransferFinished(RemoteData.TransferArgs transferArgs, RemoteData.TransferResult transferResult) {
                        final int wnsCode = transferResult.getWnsCode();
                        SLog.d(TAG, "[onTransferFinished] cmd=", cmd, ", subCmd=", subCmd, ", wns code=", wnsCode);

                        // wnsCode is the transport result; bizCode is looked at only when
                        // transport succeeded, so a transport failure is reported with wnsCode
                        // even if bizCode is also set.
                        if(wnsCode == 0) {
                            final int bizCode = transferResult.getBizCode();
                            SLog.d(TAG, "[onTransferFinished] cmd=", cmd, ", subCmd=", subCmd, ", biz code=", bizCode);

                            final String bizMsg = transferResult.getBizMsg();
                            if(bizCode != 0) {
                                // 非成功
                                observer.onError(new WnsException(bizCode, bizMsg, cmd, subCmd));
                                return;
                            }

                            byte[] bizRespBuff = transferResult.getBizBuffer();
                            SportPb.SportRsp sportRsp = new SportPb.SportRsp();
                            // RspComm
                            try {
                                sportRsp.mergeFrom(bizRespBuff);

                                if (sportRsp.comm.has()) {
                                    SportPb.SportRspComm sportRspComm = sportRsp.comm.get();
                                }

                                // RspData
                                if(sportRsp.pbRsqData.has()) {
                                    // The payload is parsed into a fresh instance of
                                    // responseClass, so that class needs an accessible no-argument
                                    // constructor; newInstance failures land in the catch below.
                                    byte[] messageData = sportRsp.pbRsqData.get().toByteArray();

                                    Object rspBiz = responseClass.newInstance();
                                    // A responseClass that is not a MessageMicro gives error -1
                                    // rather than a ClassCastException.
                                    if(rspBiz instanceof MessageMicro) {
                                        MessageMicro msgMicro = (MessageMicro) rspBiz;
                                        msgMicro.mergeFrom(messageData);

                                        WnsResponseMessage<T> respMsg = WnsResponseMessage.newBuilder()
                                                .setCmd(cmd).setSubCmd(subCmd).build();
                                        respMsg.setResponseObject((T) msgMicro);

                                        // Only success calls onCompleted after onNext. Every failure path
                                        // passes just an exception to onError.
                                        observer.onNext(respMsg);
                                        observer.onCompleted();
                                    } else {
                                        observer.onError(new WnsException(-1, "对象类型错误", cmd, subCmd));
                                    }

                                } else {
                                    observer.onError(new WnsException(-1, "没有业务数据", cmd, subCmd));
                                }
                            } catch (Exception e) {
                                SLog.e(TAG, e, "[onTransferFinished] decode pb exception=");
                                observer.onError(new WnsException(-1, "解析回包错误", cmd, subCmd));
                            }

                        } else {
                            String wnsErrMsg = null;
                            // Code 519 alone gets a fixed text; every other nonzero code goes
                            // through getErrorMsg, so 600 yields a message that ends with 600.
                            if(wnsCode == 519) {
                                wnsErrMsg = "网络繁忙，请检查您的网络是否正常！";
                            } else {
                                wnsErrMsg = getErrorMsg(wnsCode);
                            }
                            observer.onError(new WnsException(wnsCode, wnsErrMsg, cmd, subCmd));
                        }
                    }
                });
            }
        });
    }

    /**
     * Embeds the code in a fixed text; ErrorCode.ERR_CODE_CMD (-3) gives a message containing -3.
     */
    private String getErrorMsg(int code) {
        return "系统繁忙，错误码：" + code + "，请联系客服";
    }


    /**
     * Used by the JCE reply path to read the entry named "ext" and then the one named "rsp" from
     * the same reply buffer; proto is the instance handed in to receive the result.
     */
    public static <T> T decodePacket(byte[] data, String sFuncName, T proto) {

        f_2 decoder = new f_2(true);
        ((c_2) decoder).a("utf-8");

        decoder.a(data);
        return decoder.c(sFuncName, proto);
    }

    public <T> Observable<WnsResponseMessage<T>> sendWnsTafRequest(final WnsRequestMessage requestMsg, final Class<T> responseClass) {
        return Observable.create(new Observable.OnSubscribe<WnsResponseMessage<T>>() {
            @Override
            public void call(final Subscriber<? super WnsResponseMessage<T>> observer) {
                // Unlike the protobuf path, all three missing dependencies collapse into one
                // ERR_CODE_SYSTEM error with a code, and each failure is logged.
                if (mWnsClient == null || mWnsRequestHeaderCreator == null || requestMsg == null) {
                    SLog.e(TAG, "mWnsClient=" + mWnsClient + ",mWnsRequestHeaderCreator=" + mWnsRequestHeaderCreator + ",requestMsg=" + requestMsg);
                    observer.onError(new WnsException(ErrorCode.ERR_CODE_SYSTEM, getErrorMsg(ErrorCode.ERR_CODE_SYSTEM)));
                    return;
                }

                final String cmd = requestMsg.getCmd();
                if (TextUtils.isEmpty(cmd)) {
                    SLog.e(TAG, "cmd null");
                    observer.onError(new WnsException(ErrorCode.ERR_CODE_CMD, getErrorMsg(ErrorCode.ERR_CODE_CMD)));
                    return;
                }

                final String subCmd = requestMsg.getSubCmd();
                if (TextUtils.isEmpty(subCmd)) {
                    SLog.e(TAG, "subCmd null");
                    observer.onError(new WnsException(ErrorCode.ERR_CODE_CMD, getErrorMsg(ErrorCode.ERR_CODE_CMD)));
                    return;
                }

                Object requestBizObj = requestMsg.getRequestObject();
                // A non-JCE body here fails with ERR_CODE_INVALID_PARAMS; protobuf bodies belong
                // to sendWnsRequest.
                if (requestBizObj == null || !(requestBizObj instanceof JceStruct)) {
                    SLog.e(TAG, "requestBizObj is instanceof " + requestBizObj);
                    observer.onError(new WnsException(ErrorCode.ERR_CODE_INVALID_PARAMS, getErrorMsg(ErrorCode.ERR_CODE_INVALID_PARAMS)));
                    return;
                }

                JceStruct requestJce = (JceStruct) requestBizObj;
                // The request goes to the encoder under the name "req" and the ext under "ext";
                // the reply is read back with the names "ext" and "rsp" through decodePacket.
                f_2 encoder = new f_2(true);
                ((c_2) encoder).a("UTF-8");

                encoder.a("req", requestJce);

                WNSExt ext = mWnsRequestHeaderCreator.createExt(subCmd);
                encoder.a("ext", ext);
                encoder.f(cmd);
                encoder.g(subCmd);


                // The transport command is the value WnsCommand.SERVANT_MAP holds for cmd, not cmd
                // itself as in the protobuf path.
                String wnsCmd = WnsCommand.SERVANT_MAP.get(cmd);

                RemoteData.TransferArgs args = new RemoteData.TransferArgs();
                args.setCommand(wnsCmd);
                // No timeout is set on this path, so the TransferArgs default applies rather than
                // the message's timeout.
                args.setNeedCompress(false);
                String wnsUin = mWnsRequestHeaderCreator.getWnsUin();
                if(!TextUtils.isEmpty(wnsUin)) {
                    // As in the protobuf path, a non-numeric uin throws NumberFormatException out
                    // of call instead of reaching onError.
                    args.setAccountUin(Long.parseLong(wnsUin));
                }
                String wnsUid = mWnsRequestHeaderCreator.getWnsUid();
                if(!TextUtils.isEmpty(wnsUid)) {
                    args.setUid(wnsUid);
                }
                SLog.d(TAG, "call wnsUin=", wnsUin, ", wnsUid=", wnsUid, ", cmd=", cmd, ", subCmd=", subCmd, ", wnsCmd=", wnsCmd);

                byte[] facadeBuffer = encoder.f();
                args.setBusiData(facadeBuffer);

                mWnsClient.transfer(args, new RemoteCallback.TransferCallback() {
                    @Override
                    public void onTransferFinished(RemoteData.TransferArgs transferArgs, RemoteData.TransferResult transferResult) {
                        final int wnsCode = transferResult.getWnsCode();
                        final int bizCode = transferResult.getBizCode();
                        String bizMsg = transferResult.getBizMsg();
                        SLog.d(TAG, "[onTransferFinished] cmd=", cmd, ", subCmd=", subCmd,", wns code=", wnsCode, ", requestMsg=", requestMsg);
                        // Success needs both codes at zero; the reply is then checked in order:
                        // buffer present, ext decoded, ext.ret_code zero, then the rsp body.
                        if (wnsCode == 0 && bizCode == 0) {
                            SLog.d(TAG, "[onTransferFinished] cmd=", cmd, ", subCmd=", subCmd, ", biz code=", bizCode, ", bizMsg=", bizMsg);
                            try {
                                byte[] data = transferResult.getBizBuffer();
                                if (data != null) {
                                    WNSExt ext = decodePacket(data, "ext", new WNSExt());
                                    SLog.d(TAG, "[onTransferFinished] ext=" + ext);
                                    // A null ext means the reply could not be read, reported as
                                    // ERR_CODE_RSP_PACKET.
                                    if (ext == null) {
                                        observer.onError(new WnsException(ErrorCode.ERR_CODE_RSP_PACKET, getErrorMsg(ErrorCode.ERR_CODE_RSP_PACKET), cmd, subCmd));
                                        return;
                                    }
                                    // A nonzero ret_code is a server-side rejection: its err_msg
                                    // is used, or getErrorMsg(ret_code) when that is empty.
                                    if (ext.ret_code != 0) {
                                        String err_msg = ext.err_msg;
                                        if (TextUtils.isEmpty(err_msg)) {
                                            err_msg = getErrorMsg(ext.ret_code);
                                        }
                                        observer.onError(new WnsException(ext.ret_code, err_msg, cmd, subCmd));
                                        return;
                                    }

                                    // A null responseClass lets callers that only need success get
                                    // an emitted message whose response object stays null.
                                    if (responseClass == null) {
                                        WnsResponseMessage<T> respMsg = WnsResponseMessage.newBuilder()
                                                .setCmd(cmd).setSubCmd(subCmd).build();
                                        observer.onNext(respMsg);
                                        observer.onCompleted();
                                        return;
                                    }


                                    // If responseClass is not a JceStruct this cast throws, and
                                    // the Throwable catch reports ERR_CODE_RSP_PACKET.
                                    Object rspBiz = responseClass.newInstance();
                                    JceStruct rspJce = (JceStruct) rspBiz;
                                    rspJce = decodePacket(data, "rsp", rspJce);
                                    SLog.d(TAG, "[onTransferFinished] rspObject=" + rspJce);
                                    if (rspJce != null) {
                                        WnsResponseMessage<T> respMsg = WnsResponseMessage.newBuilder()
                                                .setCmd(cmd).setSubCmd(subCmd).build();
                                        respMsg.setResponseObject((T) rspJce);
                                        observer.onNext(respMsg);
                                        observer.onCompleted();
                                    } else {
                                        observer.onError(new WnsException(ErrorCode.ERR_CODE_RSP_PACKET, getErrorMsg(ErrorCode.ERR_CODE_RSP_PACKET), cmd, subCmd));
                                    }
                                } else {
                                    observer.onError(new WnsException(ErrorCode.ERR_CODE_RSP_PACKET, getErrorMsg(ErrorCode.ERR_CODE_RSP_PACKET), cmd, subCmd));
                                }
                            } catch (Throwable e) {
                                SLog.e(TAG, e, "[onTransferFinished] decode jce exception=");
                                observer.onError(new WnsException(ErrorCode.ERR_CODE_RSP_PACKET, getErrorMsg(ErrorCode.ERR_CODE_RSP_PACKET), cmd, subCmd));
                            }
                        } else {
                            // In this branch at least one code is nonzero; a nonzero wnsCode wins,
                            // so bizCode is reported only when transport succeeded.
                            if (wnsCode != 0) {
                                String wnsErrMsg = null;
                                if(wnsCode == 519) {
                                    wnsErrMsg = "网络繁忙，请检查您的网络是否正常！";
                                } else {
                                    wnsErrMsg = getErrorMsg(wnsCode);
                                }
                                observer.onError(new WnsException(wnsCode, wnsErrMsg, cmd, subCmd));
                            } else if (bizCode != 0) {
                                // 非成功
                                if (TextUtils.isEmpty(bizMsg)) {
                                    // An empty server message falls back to the formatted text
                                    // holding bizCode.
                                    bizMsg = getErrorMsg(bizCode);
                                }
                                observer.onError(new WnsException(bizCode, bizMsg, cmd, subCmd));
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Implemented by the app to supply identity and headers for each request; getWnsUin must
     * return a decimal long or an empty value.
     */
    public interface WnsRequestHeaderCreator {
        String getWnsUin();

        String getWnsUid();

        SportPb.SportReqComm create(String subcmd);

        WNSExt createExt(String subcmd);
    }
}
