// Part of the in-process stand-in for the app's server: the nine SportsApp.Wallet protobuf commands
// (SportPb.SportReq in, SportPb.SportRsp out). Each user has a balance per zone (1001 QQ, 1003 WeChat),
// starting empty; bills are made by createBill (the bill-number service's job) and paid or withdrawn
// from the balance; every movement is kept as a transaction.
package com.example.walkserver;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qqsport.pb.QQSporSMSCheck;
import com.tencent.qqsport.pb.QQSportMidasPay;
import com.tencent.qqsport.pb.SportPb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Wallet {
    static final int ZONE_QQ = 1001;
    static final int ZONE_WX = 1003;
    static final int BILL_PAY = 1;
    static final int BILL_WITHDRAW = 2;

    private static final class Bill {
        final String no;
        final long uid;
        final int money;
        final int type;
        boolean done;

        Bill(String no, long uid, int money, int type) {
            this.no = no;
            this.uid = uid;
            this.money = money;
            this.type = type;
        }
    }

    private static final class Purse {
        int balance;
        int saved;
        int spent;
        int credits;
        /** Newest last. */
        final List<QQSportMidasPay.MPayTransInfo> trans = new ArrayList<QQSportMidasPay.MPayTransInfo>();
    }

    private final Store store;
    private final Map<String, Purse> purses = new HashMap<String, Purse>();
    private final Map<String, Bill> bills = new HashMap<String, Bill>();

    Wallet(Store store) {
        this.store = store;
    }

    void clear() {
        purses.clear();
        bills.clear();
    }

    private Purse purse(long uid, int zone, boolean create) {
        WalkServer.check(zone == ZONE_QQ || zone == ZONE_WX, WalkServer.E_PARAM, "bad zone " + zone);
        Purse p = purses.get(uid + "/" + zone);
        if (p == null && create) {
            p = new Purse();
            purses.put(uid + "/" + zone, p);
        }
        return p;
    }

    private static void record(Purse p, int type, String payType, String remark, int money, String billno) {
        QQSportMidasPay.MPayTransInfo t = new QQSportMidasPay.MPayTransInfo();
        t.trans_type.set(type);
        t.paytype.set(payType);
        t.remark.set(remark);
        t.trans_money.set(money);
        t.billno.set(billno);
        t.trans_time.set(Store.now());
        p.trans.add(t);
    }

    /** Puts money (in cents) into a user's zone, e.g. a reward. */
    void credit(long uid, int zone, int money, String remark) {
        WalkServer.check(money > 0, WalkServer.E_PARAM, "bad amount");
        Purse p = purse(uid, zone, true);
        p.balance += money;
        p.saved += money;
        p.credits++;
        record(p, 1, "reward", remark, money, "");
    }

    String createBill(long uid, int money, int type) {
        WalkServer.check(money > 0 && (type == BILL_PAY || type == BILL_WITHDRAW), WalkServer.E_PARAM, "bad bill");
        Bill b = new Bill("bill" + store.nextId() + "x" + uid, uid, money, type);
        bills.put(b.no, b);
        return b.no;
    }

    private void debit(WalkServer.Account a, String openid, int zone, String billno, int type, String payType) {
        WalkServer.check(a.openId.equals(openid), WalkServer.E_DENIED, "not your openid");
        Bill b = bills.get(billno);
        WalkServer.check(b != null && b.uid == a.uid && b.type == type, WalkServer.E_NOT_FOUND, "no such bill");
        WalkServer.check(!b.done, WalkServer.E_STATE, "bill already settled");
        Purse p = purse(a.uid, zone, false);
        WalkServer.check(p != null && p.balance >= b.money, WalkServer.E_STATE, "balance too low");
        p.balance -= b.money;
        p.spent += b.money;
        b.done = true;
        record(p, 0, payType, payType, b.money, b.no);
    }

    /** One protobuf command: the reply's bytes (a SportRsp). */
    byte[] call(WalkServer.Account a, String command, byte[] data) {
        SportPb.SportReq req = new SportPb.SportReq().mergeFrom(data);
        byte[] inner = req.pbReqData.get().toByteArray();
        byte[] out;
        if (command.endsWith(".GetVeriCode") || command.endsWith(".CheckVeriCode") || command.endsWith(".CheckUidBind")) {
            QQSporSMSCheck.SmsMsgRsp rsp = new QQSporSMSCheck.SmsMsgRsp();
            try {
                sms(a, command, new QQSporSMSCheck.SmsMsgReq().mergeFrom(inner), rsp);
                rsp.code.set(0);
            } catch (WalkServer.Fail f) {
                rsp.code.set(f.code);
            }
            out = rsp.toByteArray();
        } else {
            QQSportMidasPay.MPayServerRsp rsp = new QQSportMidasPay.MPayServerRsp();
            try {
                pay(a, command, new QQSportMidasPay.MPayServerReq().mergeFrom(inner), rsp);
                rsp.code.set(0);
            } catch (WalkServer.Fail f) {
                rsp.code.set(f.code);
            }
            out = rsp.toByteArray();
        }
        SportPb.SportRsp rsp = new SportPb.SportRsp();
        rsp.comm.set(new SportPb.SportRspComm());
        rsp.pbRsqData.set(ByteStringMicro.copyFrom(out));
        return rsp.toByteArray();
    }

    private void pay(WalkServer.Account a, String command, QQSportMidasPay.MPayServerReq req, QQSportMidasPay.MPayServerRsp rsp) {
        String name = command.substring("SportsApp.Wallet.".length());
        int cmd = req.cmd.get();
        if ("QueryAccoutType".equals(name) && cmd == 10) {
            WalkServer.check(a.openId.equals(req.req_querytype.openid.get()), WalkServer.E_DENIED, "not your openid");
            int type = (purse(a.uid, ZONE_QQ, false) != null ? 1 : 0) | (purse(a.uid, ZONE_WX, false) != null ? 2 : 0);
            rsp.rsp_querytype.account_type.set(type);
        } else if ("QueryBalance".equals(name) && cmd == 1) {
            QQSportMidasPay.MPayQueryBalanceReq q = req.req_querybalance;
            WalkServer.check(a.openId.equals(q.openid.get()), WalkServer.E_DENIED, "not your openid");
            Purse p = purse(a.uid, q.zoneid.get(), false);
            QQSportMidasPay.MPayQueryBalanceRsp r = rsp.rsp_querybalance;
            r.ret.set(0);
            r.balance.set(p == null ? 0 : p.balance);
            r.save_sum.set(p == null ? 0 : p.saved);
            r.cost_sum.set(p == null ? 0 : p.spent);
            r.present_num.set(p == null ? 0 : p.credits);
            r.firstsave.set(p == null || p.credits == 0 ? 1 : 0);
        } else if ("WithDraw".equals(name) && cmd == 3) {
            QQSportMidasPay.MPayDeductBalanceReq q = req.req_deductbalance;
            debit(a, q.openid.get(), q.zoneid.get(), q.billno.get(), BILL_WITHDRAW, "withdraw");
            rsp.rsp_deductbalance.ret.set(0);
        } else if ("PayOrder".equals(name) && cmd == 4) {
            QQSportMidasPay.MPayOrderReq q = req.req_payorder;
            debit(a, q.openid.get(), q.zoneid.get(), q.billno.get(), BILL_PAY, "pay");
            rsp.rsp_payorder.billno.set(q.billno.get());
        } else if ("QueryBillNo".equals(name) && cmd == 8) {
            Bill b = bills.get(req.req_query_billno.billno.get());
            WalkServer.check(b != null && b.uid == a.uid, WalkServer.E_NOT_FOUND, "no such bill");
            rsp.rsp_query_billno.paymoney.set(b.money);
        } else if ("QueryTransDetail".equals(name) && cmd == 5) {
            QQSportMidasPay.MPayTransDetailReq q = req.req_trans_detail;
            WalkServer.check(a.openId.equals(q.openid.get()), WalkServer.E_DENIED, "not your openid");
            WalkServer.check(q.start_idx.get() >= 0 && q.record_num.get() > 0, WalkServer.E_PARAM, "bad page");
            Purse p = purse(a.uid, q.zoneid.get(), false);
            if (p != null) {
                for (int i = p.trans.size() - 1 - q.start_idx.get(), n = 0; i >= 0 && n < q.record_num.get(); i--, n++) {
                    rsp.rsp_trans_detail.trans_info.add(p.trans.get(i));
                }
            }
        } else {
            throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no command " + name + " with cmd " + cmd);
        }
    }

    private void sms(WalkServer.Account a, String command, QQSporSMSCheck.SmsMsgReq req, QQSporSMSCheck.SmsMsgRsp rsp) {
        String name = command.substring("SportsApp.Wallet.".length());
        int cmd = req.cmd.get();
        if ("GetVeriCode".equals(name) && cmd == 1) {
            rsp.get_code_rsp.msgid.set(store.sendCode(a.uid, req.get_code_req.phonenum.get()).msgId);
        } else if ("CheckVeriCode".equals(name) && cmd == 2) {
            QQSporSMSCheck.SmsCheckVeriCodeReq q = req.check_code_req;
            try {
                store.useCode(a.uid, q.phonenum.get(), q.vericode.get(), q.msgid.get());
                if (q.is_bind_uid.get()) {
                    WalkServer.check(q.uid.get() == a.uid, WalkServer.E_DENIED, "not your uid");
                    store.user(a.uid).phone = q.phonenum.get();
                }
                rsp.check_code_rsp.check_stat.set(1);
            } catch (WalkServer.Fail f) {
                if (f.code < Store.OP_PERIOD_SMALL || f.code > Store.UID_NOT_SAME) {
                    throw f;
                }
                rsp.check_code_rsp.check_stat.set(f.code);
            }
        } else if ("CheckUidBind".equals(name) && cmd == 3) {
            WalkServer.check(req.check_uid_req.uid.get() == a.uid, WalkServer.E_DENIED, "not your uid");
            String phone = store.user(a.uid).phone;
            rsp.check_uid_rsp.check_stat.set(phone.length() > 0 ? 1 : 0);
            rsp.check_uid_rsp.phonenum.set(phone);
        } else {
            throw new WalkServer.Fail(WalkServer.E_NO_FUNC, "no command " + name + " with cmd " + cmd);
        }
    }
}
