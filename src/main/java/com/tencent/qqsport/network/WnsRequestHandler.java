/*
 * Builds request messages for a set of remote commands, sends each one through WnsAgent and hands
 * back an rx Observable of a simpler result. Each public request method follows the same path: it
 * fills a request body, attaches the body to a WnsRequestMessage with a command and sub-command,
 * sends it, and maps the response message to the value callers want. requestGeneralJsonWns and
 * report go through sendWnsTafRequest. queryAccountType, midasRequest and smsRequest use
 * sendWnsRequest with message bodies whose fields are filled through set(). A static map holding
 * one ReplaySubject per command string is shared by all callers through getSubjectByCmd.
 */
package com.tencent.qqsport.network;

import Sport.DcRecord;
import Sport.ReportDcReq;
import Sport.ReportDcRsp;

import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.network.midas.MidasInfo;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.network.midas.SmsCheck;
import com.tencent.qqsport.network.midas.SmsCheckRsq;
import com.tencent.qqsport.pb.QQSporSMSCheck;
import com.tencent.qqsport.pb.QQSportMidasPay;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

import srf.JsonProxyReq;
import srf.JsonProxyRsp;

public enum WnsRequestHandler {
    INSTANCE;
    private final static String TAG = "WnsRequestHandler";

    /**
     * Shared registry holding one ReplaySubject per command string. It is a plain HashMap, and
     * getSubjectByCmd reads and writes it only while holding the map's own lock.
     */
    public static HashMap<String, ReplaySubject> subjectMap = new HashMap<>();

    public static final int INTERACT_LIKE = 1;//点赞

    /**
     * Returns the subject registered for cmd. On the first request for that cmd it creates a new
     * empty ReplaySubject and stores it, so repeated calls with the same cmd get the same
     * instance. The lookup and the insert happen under one lock on subjectMap, so two threads
     * asking for a new cmd at once cannot end up with different subjects. A null cmd is stored as
     * a HashMap key like any other.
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


    /**
     * Wraps any JSON string in a JsonProxyReq body and sends it under the fixed proxy command. The
     * Observable emits the JsonProxyRsp taken out of the response message, with no check of its
     * contents.
     */
    public Observable<JsonProxyRsp> requestGeneralJsonWns(String jsonStr) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.Jsapi.JsonWNSProxyObj")
                .setSubCmd("JsonProxy")
                .build();
        JsonProxyReq reqBody = new JsonProxyReq();
        reqBody.body = jsonStr;
        requestMessage.setRequestObject(reqBody);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, JsonProxyRsp.class).map(new Func1<WnsResponseMessage<JsonProxyRsp>, JsonProxyRsp>() {
            @Override
            public JsonProxyRsp call(WnsResponseMessage<JsonProxyRsp> message) {
                return message.getResponseObject();
            }
        });
    }

    /**
     * Sends all given DC records in a single report request and emits the server's return code.
     */
    public Observable<Integer> report(ArrayList<DcRecord> records) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.DCReportServer.DCReportObj")
                .setSubCmd("Report")
                .build();

        ReportDcReq reqBody = new ReportDcReq();
        // A null list leaves reqBody.records as ReportDcReq initialises it. Otherwise the records
        // are copied into a fresh list, so later changes to the caller's list do not alter the
        // body being sent.
        if (records != null) {
            reqBody.records = new ArrayList<>();
            reqBody.records.addAll(records);
        }
        requestMessage.setRequestObject(reqBody);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, ReportDcRsp.class).map(new Func1<WnsResponseMessage<ReportDcRsp>, Integer>() {
            @Override
            public Integer call(WnsResponseMessage<ReportDcRsp> message) {
                ReportDcRsp rsp = message.getResponseObject();
                // Only the return code reaches subscribers, and any other fields of ReportDcRsp
                // are dropped.
                return rsp.retcode;
            }
        });
    }

    /**
     * Asks the wallet service for the account type of openId. The query body is nested inside the
     * generic MPayServerReq envelope with command code 10. The Observable emits only the
     * rsp_querytype part of the envelope's reply.
     */
    public Observable<QQSportMidasPay.MPayQueryAccountTypeRsp> queryAccountType(String openId) {
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("SportsApp.Wallet.QueryAccoutType")
                .setSubCmd("SportsApp.Wallet.QueryAccoutType")
                .build();

        QQSportMidasPay.MPayQueryAccountTypeReq reqBody = new QQSportMidasPay.MPayQueryAccountTypeReq();
        reqBody.openid.set(openId);

        QQSportMidasPay.MPayServerReq reqPayServerMsg = new QQSportMidasPay.MPayServerReq();
        reqPayServerMsg.cmd.set(10);
        reqPayServerMsg.req_querytype.set(reqBody);

        requestMessage.setRequestObject(reqPayServerMsg);
        return WnsAgent.INSTANCE.sendWnsRequest(requestMessage, QQSportMidasPay.MPayServerRsp.class).map(new Func1<WnsResponseMessage<QQSportMidasPay.MPayServerRsp>, QQSportMidasPay.MPayQueryAccountTypeRsp>() {
            @Override
            public QQSportMidasPay.MPayQueryAccountTypeRsp call(WnsResponseMessage<QQSportMidasPay.MPayServerRsp> message) {
                return message.getResponseObject().rsp_querytype;
            }
        });
    }

    /**
     * Builds one wallet request from pay.cmd: code 4 pays an order, 3 withdraws, 1 queries the
     * balance, 8 looks up a bill number and 5 lists transaction history. Each case copies the cmd
     * into the envelope, fills the matching request body and picks a string that becomes both the
     * command and the sub-command of the message. The reply is copied into a MidasInfo, and only
     * the sub-objects for the parts the server filled are set.
     */
    public Observable<MidasInfo> midasRequest(MidasPay pay) {
        String subCmdStr = "";
        QQSportMidasPay.MPayServerReq reqPayServerMsg = new QQSportMidasPay.MPayServerReq();
        Account account = pay.account;
        // cmd and walltZone are final so the anonymous mapper and the switch see the same values.
        final int cmd = pay.cmd;
        final int walltZone = pay.walltZone;
        switch (cmd) {
            case 4:
                subCmdStr = "SportsApp.Wallet.PayOrder";
                QQSportMidasPay.MPayOrderReq reqPayOrderMsg = new QQSportMidasPay.MPayOrderReq();
                reqPayServerMsg.cmd.set(cmd);

                reqPayOrderMsg.openid.set(account.openId);
                reqPayOrderMsg.login_type.set(account.loginType);
                // The openkey sent depends on the login type: QQ logins send payToken, WeChat
                // logins send accessToken, and any other type leaves openkey unset.
                if (account.loginType == LoginManager.LoginType.QQ) {
                    reqPayOrderMsg.openkey.set(account.payToken);
                } else if (account.loginType == LoginManager.LoginType.WECHAT) {
                    reqPayOrderMsg.openkey.set(account.accessToken);
                }
                reqPayOrderMsg.zoneid.set(walltZone);

                // billno is sent only when order info is attached. Without it, the order request
                // goes out with no bill number.
                if (pay.payOrderInfo != null) {
                    reqPayOrderMsg.billno.set(pay.payOrderInfo.billno);
                }
                reqPayServerMsg.req_payorder.set(reqPayOrderMsg);
                break;
            case 3:
                //提现
                subCmdStr = "SportsApp.Wallet.WithDraw";
                QQSportMidasPay.MPayDeductBalanceReq reqDeductBalanceMsg = new QQSportMidasPay.MPayDeductBalanceReq();
                reqPayServerMsg.cmd.set(cmd);

                reqDeductBalanceMsg.openid.set(account.openId);
                reqDeductBalanceMsg.login_type.set(account.loginType);
                reqDeductBalanceMsg.zoneid.set(walltZone);
                // Unlike the pay-order case, withdrawal and the balance query send accessToken as
                // openkey whatever the login type.
                reqDeductBalanceMsg.openkey.set(account.accessToken);
                reqDeductBalanceMsg.billno.set(pay.billno);

                reqPayServerMsg.req_deductbalance.set(reqDeductBalanceMsg);
                break;
            case 1:
                subCmdStr = "SportsApp.Wallet.QueryBalance";
                reqPayServerMsg.cmd.set(cmd);

                QQSportMidasPay.MPayQueryBalanceReq reqBody2 = new QQSportMidasPay.MPayQueryBalanceReq();
                reqBody2.openid.set(account.openId);
                reqBody2.openkey.set(account.accessToken);
                reqBody2.login_type.set(account.loginType);
                reqBody2.zoneid.set(walltZone);
                reqPayServerMsg.req_querybalance.set(reqBody2);
                break;
            case 8:
                subCmdStr = "SportsApp.Wallet.QueryBillNo";
                reqPayServerMsg.cmd.set(cmd);

                QQSportMidasPay.MPayQueryBillNoReq reqBody5 = new QQSportMidasPay.MPayQueryBillNoReq();
                // A bill lookup sends only the bill number, and no account fields are set.
                reqBody5.billno.set(pay.billno);
                reqPayServerMsg.req_query_billno.set(reqBody5);
                break;
            case 5:
                subCmdStr = "SportsApp.Wallet.QueryTransDetail";
                reqPayServerMsg.cmd.set(cmd);

                QQSportMidasPay.MPayTransDetailReq reqBody4 = new QQSportMidasPay.MPayTransDetailReq();
                reqBody4.openid.set(account.openId);
                // Paging comes from payHistoryReq when present. Otherwise the request starts at
                // index 0 for 10 records and no zone id is set. The zone here comes from
                // payHistoryReq.zone_id, not from pay.walltZone.
                if (pay.payHistoryReq != null) {
                    reqBody4.zoneid.set(pay.payHistoryReq.zone_id);
                    reqBody4.start_idx.set(pay.payHistoryReq.start_idx);
                    reqBody4.record_num.set(pay.payHistoryReq.record_num);
                } else {
                    reqBody4.start_idx.set(0);
                    reqBody4.record_num.set(10);
                }
                reqPayServerMsg.req_trans_detail.set(reqBody4);
            default:
                break;
        }

        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd(subCmdStr)
                .setSubCmd(subCmdStr)
                .build();

        requestMessage.setRequestObject(reqPayServerMsg);
        return WnsAgent.INSTANCE.sendWnsRequest(requestMessage, QQSportMidasPay.MPayServerRsp.class).map(new Func1<WnsResponseMessage<QQSportMidasPay.MPayServerRsp>, MidasInfo>() {
            @Override
            public MidasInfo call(WnsResponseMessage<QQSportMidasPay.MPayServerRsp> message) {
                QQSportMidasPay.MPayServerRsp rsp = message.getResponseObject();

                MidasInfo midasInfo = new MidasInfo();
                // A nonzero envelope code returns a MidasInfo with none of its sub-objects
                // assigned here. On success, each response part the server filled is copied. These
                // checks do not depend on the request cmd, so more than one sub-object can be
                // filled if the reply carries several parts.
                if (rsp.code.get() == 0) {
                    if (rsp.rsp_querybalance != null) {
                        //查询余额返回
                        midasInfo.midasInfoQuery = new MidasInfo.MidasInfoQuery();
                        midasInfo.midasInfoQuery.ret = rsp.rsp_querybalance.ret.get();
                        midasInfo.midasInfoQuery.balance = rsp.rsp_querybalance.balance.get();
                        midasInfo.midasInfoQuery.gen_balance = rsp.rsp_querybalance.gen_balance.get();
                        midasInfo.midasInfoQuery.firstsave = rsp.rsp_querybalance.firstsave.get();
                        midasInfo.midasInfoQuery.save_amt = rsp.rsp_querybalance.save_amt.get();
                        midasInfo.midasInfoQuery.save_sum = rsp.rsp_querybalance.save_sum.get();
                        midasInfo.midasInfoQuery.cost_sum = rsp.rsp_querybalance.cost_sum.get();
                        midasInfo.midasInfoQuery.present_num = rsp.rsp_querybalance.present_num.get();
                        midasInfo.midasInfoQuery.raw_data = rsp.rsp_querybalance.raw_data.get();
                    }
                    if (rsp.rsp_payorder != null) {
                        //支付订单返回
                        midasInfo.mPayOrderRsp = new MidasInfo.MPayOrderRsp(rsp.rsp_payorder.billno.get());
                    }
                    if (rsp.rsp_trans_detail != null) {
                        //钱包流水返回
                        midasInfo.mPayTransDetailRsp = new MidasInfo.MPayTransDetailRsp();
                        // Each transaction record is copied field by field into an MPayTransInfo,
                        // in server order. An empty trans_info list yields an MPayTransDetailRsp
                        // with no entries added.
                        for (int i = 0; i < rsp.rsp_trans_detail.trans_info.size(); i++) {
                            midasInfo.mPayTransDetailRsp.trans_info.add(
                                    new MidasInfo.MPayTransInfo(rsp.rsp_trans_detail.trans_info.get(i).trans_type.get(), rsp.rsp_trans_detail.trans_info.get(i).paytype.get(), rsp.rsp_trans_detail.trans_info.get(i).remark.get(), rsp.rsp_trans_detail.trans_info.get(i).trans_money.get(), rsp.rsp_trans_detail.trans_info.get(i).billno.get(), rsp.rsp_trans_detail.trans_info.get(i).trans_time.get()));
                        }
                    }
                    if (rsp.rsp_query_billno != null) {
                        //订单查询
                        midasInfo.mPayQueryBillNoRsp = new MidasInfo.MPayQueryBillNoRsp();
                        midasInfo.mPayQueryBillNoRsp.paymoney = rsp.rsp_query_billno.paymoney.get();
                    }
                    if (rsp.rsp_deductbalance != null) {
                        //提现，余额扣减返回
                        midasInfo.mPayDeductBalanceRsp = new MidasInfo.MPayDeductBalanceRsp();
                        midasInfo.mPayDeductBalanceRsp.ret = rsp.rsp_deductbalance.ret.get();
                    }
                }
                return midasInfo;
            }
        });
    }

    /**
     * Sends one SMS verification step chosen by smsCheck.cmd. Code 1 requests a code for a phone
     * number, 2 checks a code together with a msgid such as the one step 1 returns, and 3 checks a
     * uid binding. The cmd is captured as final so the response mapper can switch on the same
     * value.
     */
    public Observable<SmsCheckRsq> smsRequest(SmsCheck smsCheck) {
        String subCmdStr = "";
        QQSporSMSCheck.SmsMsgReq reqPayServerMsg = new QQSporSMSCheck.SmsMsgReq();
        final int cmd = smsCheck.cmd;
        switch (cmd) {
            case 1:
                subCmdStr = "SportsApp.Wallet.GetVeriCode";
                reqPayServerMsg.cmd.set(cmd);

                QQSporSMSCheck.SmsGetVeriCodeReq reqCodeMsg = new QQSporSMSCheck.SmsGetVeriCodeReq();
                reqCodeMsg.phonenum.set(smsCheck.phonenum);
                reqPayServerMsg.get_code_req.set(reqCodeMsg);
                break;
            case 2:
                subCmdStr = "SportsApp.Wallet.CheckVeriCode";
                reqPayServerMsg.cmd.set(cmd);

                QQSporSMSCheck.SmsCheckVeriCodeReq checkCodeMsg = new QQSporSMSCheck.SmsCheckVeriCodeReq();
                checkCodeMsg.vericode.set(smsCheck.vericode);
                checkCodeMsg.phonenum.set(smsCheck.phonenum);
                checkCodeMsg.msgid.set(smsCheck.msgid);
                checkCodeMsg.is_bind_uid.set(smsCheck.is_bind_uid);
                checkCodeMsg.uid.set(smsCheck.uid);
                reqPayServerMsg.check_code_req.set(checkCodeMsg);
                break;
            case 3:
                subCmdStr = "SportsApp.Wallet.CheckUidBind";
                reqPayServerMsg.cmd.set(cmd);

                QQSporSMSCheck.SmsCheckUidBindReq checkUidMsg = new QQSporSMSCheck.SmsCheckUidBindReq();
                checkUidMsg.uid.set(smsCheck.uid);
                reqPayServerMsg.check_uid_req.set(checkUidMsg);
                break;
            default:
                break;
        }

        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd(subCmdStr)
                .setSubCmd(subCmdStr)
                .build();

        requestMessage.setRequestObject(reqPayServerMsg);
        return WnsAgent.INSTANCE.sendWnsRequest(requestMessage, QQSporSMSCheck.SmsMsgRsp.class).map(new Func1<WnsResponseMessage<QQSporSMSCheck.SmsMsgRsp>, SmsCheckRsq>() {
            @Override
            public SmsCheckRsq call(WnsResponseMessage<QQSporSMSCheck.SmsMsgRsp> message) {
                QQSporSMSCheck.SmsMsgRsp rsp = message.getResponseObject();

                SmsCheckRsq smsCheckRsq = new SmsCheckRsq();
                // Parsing switches on the captured request cmd, so only the response part matching
                // the request is read. A nonzero code, a missing part or an unknown cmd returns a
                // SmsCheckRsq with no sub-object set here.
                if (rsp.code.get() == 0) {
                    switch (cmd) {
                        case 1:
                            if (rsp.get_code_rsp != null) {
                                smsCheckRsq.smsGetVeriCodeRsp = new SmsCheckRsq.SmsGetVeriCodeRsp(rsp.get_code_rsp.msgid.get());
                            }
                            break;
                        case 2:
                            if (rsp.check_code_rsp != null) {
                                smsCheckRsq.smsCheckVeriCodeRsp = new SmsCheckRsq.SmsCheckVeriCodeRsp(rsp.check_code_rsp.check_stat.get());
                            }
                            break;
                        case 3:
                            if (rsp.check_uid_rsp != null) {
                                smsCheckRsq.smsCheckUidBindRsp = new SmsCheckRsq.SmsCheckUidBindRsp();
                                smsCheckRsq.smsCheckUidBindRsp.check_stat = rsp.check_uid_rsp.check_stat.get();
                                // The phone number is copied only when check_stat equals 1. For
                                // any other state, phonenum is not assigned.
                                if (rsp.check_uid_rsp.check_stat.get() == 1) {
                                    smsCheckRsq.smsCheckUidBindRsp.phonenum = rsp.check_uid_rsp.phonenum.get();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                return smsCheckRsq;
            }
        });
    }
}
