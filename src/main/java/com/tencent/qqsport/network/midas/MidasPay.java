/*
 * Request object for payment operations. It carries an operation code and the account, plus
 * optional inputs that callers set on public fields after construction. execute hands the object
 * itself to WnsRequestHandler.midasRequest and applies the base class's applySchedulers
 * transformer to the returned Observable.
 */
package com.tencent.qqsport.network.midas;

import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsRequestHandler;

import rx.Observable;

public class MidasPay extends WnsRequest<MidasInfo> {

    /**
     * Codes to store in cmd; the numbers are not contiguous.
     */
    public static final int QUERY_CMD = 1;
    public static final int WITHDRAW_CMD = 3;
    public static final int PAY_CMD = 4;
    public static final int QUERY_ORDER_DETAIL = 5;
    public static final int QUERY_ORDER_NUM_CMD = 8;
    public static final int QUERY_ACCOUNT_CMD = 10;

    public int cmd = 0;
    public Account account;
    public PayOrderInfo payOrderInfo;
    public String billno;
    public int walltZone;
    public PayHistoryReq payHistoryReq;         //交易明细查询

    public MidasPay(int cmd, Account account) {
        this.cmd = cmd;
        this.account = account;
    }

    /**
     * With the two-argument constructor, walltZone stays 0.
     */
    public MidasPay(int cmd, Account account, int walltZone) {
        this.cmd = cmd;
        this.account = account;
        this.walltZone = walltZone;
    }

    /**
     * Inputs for a transaction-detail query: a zone, a start index and a record count, all fixed
     * at construction.
     */
    public static class PayHistoryReq {
        public int zone_id;
        public int start_idx;
        public int record_num;

        public PayHistoryReq(int zone_id, int start_idx, int record_num) {
            this.zone_id = zone_id;
            this.start_idx = start_idx;
            this.record_num = record_num;
        }
    }

    public static class PayOrderInfo {
        public String billno;
        public int money;

        public PayOrderInfo(String billno, int money) {
            this.billno = billno;
            this.money = money;
        }

        /**
         * With this constructor money stays 0.
         */
        public PayOrderInfo(String billno) {
            this.billno = billno;
        }
    }

    @Override
    public Observable<MidasInfo> execute() {
        // Passing MidasPay.this lets the handler read whichever fields were set for this cmd.
        return WnsRequestHandler.INSTANCE.midasRequest(MidasPay.this).compose(applySchedulers());
    }
}
