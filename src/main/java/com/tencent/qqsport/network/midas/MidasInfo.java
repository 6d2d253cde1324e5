/*
 * Data holder for replies to payment-related requests: a top-level code plus one nested response
 * object per kind of request. Those object fields start as null. The nested classes have public
 * fields only, with constructors where a value is required at creation.
 */
package com.tencent.qqsport.network.midas;

import java.util.ArrayList;

/**
 * 支付相关协议返回数据结构
 */

public class MidasInfo {
    public int code;
    public MidasInfoQuery midasInfoQuery;       //查询
    public MidasInfoWithdraw midasInfoWithdraw; //取款
    public MPayQueryBillNoRsp mPayQueryBillNoRsp; //米大师查询订单状态
    public MPayOrderRsp mPayOrderRsp;          //米大师下单回包
    public MPayTransDetailRsp mPayTransDetailRsp;  //交易明细查询
    public MPayDeductBalanceRsp mPayDeductBalanceRsp; //扣点托管接口

    public static class MidasInfoQuery {
        public int ret;
        public String raw_data;
        public int balance;//账户余额(对外)
        public int gen_balance;//每日游戏币赠送余额(对外)
        public int save_amt;//当日累计充值金额
        public int save_sum;//累计充值记录
        public int cost_sum;//累计购买记录
        public int firstsave;
        public int present_num;//送了几次
    }

    /**
     * Unlike its sibling classes this one is not static, so an instance can only be made through
     * an existing MidasInfo, as in info.new MidasInfoWithdraw().
     */
    public class MidasInfoWithdraw {
        public int ret;
    }

    public static class MPayOrderRsp {
        public String billno;

        /**
         * An order reply is created with its bill number already set.
         */
        public MPayOrderRsp(String billno) {
            this.billno = billno;
        }
    }

    public static class MPayQueryBillNoRsp {
        public int paymoney;
    }

    //交易明细查询
    public static class MPayTransDetailRsp {
        /**
         * Starts as an empty list, so readers can iterate it without a null check unless it is
         * replaced.
         */
        public ArrayList<MPayTransInfo> trans_info = new ArrayList<>();
    }

    public static class MPayTransInfo {
        public int trans_type;
        public String paytype; //支付类型
        public String remark;  //备注
        public int trans_money; //交易金额
        public String billno;   //订单号
        public int trans_time;   //交易时间

        /**
         * All six transaction fields are required at construction.
         */
        public MPayTransInfo(int trans_type, String paytype, String remark, int trans_money, String billno, int trans_time) {
            this.trans_type = trans_type;
            this.paytype = paytype;
            this.remark = remark;
            this.trans_money = trans_money;
            this.billno = billno;
            this.trans_time = trans_time;
        }
    }

    public static class MPayDeductBalanceRsp {
        public int ret;
    }
}
