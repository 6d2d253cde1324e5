/*
 * Declares protobuf-micro message types for a payment service, kept as static nested classes of
 * one holder. Most request types pair with a response of the same stem, and MPayTransInfo is the
 * element type of a list inside MPayTransDetailRsp. MPayServerReq and MPayServerRsp are envelopes:
 * an int cmd or code as field 1, plus one nested slot per operation at the same field number on
 * both sides. Each class builds a static __fieldMap__ from three index-parallel arrays (wire tags,
 * field names, defaults) and declares typed public fields whose names match those strings. Tags
 * follow the protobuf wire rule tag = field number << 3 | wire type, so 8 is field 1 varint and 10
 * is field 1 length-delimited.
 */
package com.tencent.qqsport.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Serves only as a namespace: the private constructor blocks instantiation, and every message is a
 * static nested class reached as QQSportMidasPay.Name.
 */
public final class QQSportMidasPay {
    private QQSportMidasPay() {
    }

    /**
     * One int32 result at tag 8, which is field 1 with wire type 0 (varint).
     */
    public static final class MPayQueryAccountTypeRsp extends MessageMicro<MPayQueryAccountTypeRsp> {
        /**
         * Integer.valueOf(0) gives the same boxed default that other maps get from a bare 0
         * through autoboxing.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"account_type"}, new Object[]{Integer.valueOf(0)}, MPayQueryAccountTypeRsp.class);
        public final PBInt32Field account_type = PBField.initInt32(0);
    }

    /**
     * Sends openid as field 1 with wire type 2 (length-delimited), so tag 10.
     */
    public static final class MPayQueryAccountTypeReq extends MessageMicro<MPayQueryAccountTypeReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"openid"}, new Object[]{""}, MPayQueryAccountTypeReq.class);
        public final PBStringField openid = PBField.initString("");
    }

    /**
     * Carries paymoney as a varint in field 1, tag 8.
     */
    public static final class MPayQueryBillNoRsp extends MessageMicro<MPayQueryBillNoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"paymoney"}, new Object[]{0}, MPayQueryBillNoRsp.class);
        public final PBInt32Field paymoney = PBField.initInt32(0);
    }

    /**
     * Sends a billno string in field 1 (tag 10), the same kind of value that MPayGenerateBillNoRsp
     * returns.
     */
    public static final class MPayQueryBillNoReq extends MessageMicro<MPayQueryBillNoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"billno"}, new Object[]{""}, MPayQueryBillNoReq.class);
        public final PBStringField billno = PBField.initString("");
    }

    /**
     * Returns billno as a length-delimited field 1, tag 10.
     */
    public static final class MPayGenerateBillNoRsp extends MessageMicro<MPayGenerateBillNoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"billno"}, new Object[]{""}, MPayGenerateBillNoRsp.class);
        public final PBStringField billno = PBField.initString("");
    }

    public static final class MPayGenerateBillNoReq extends MessageMicro<MPayGenerateBillNoReq> {
        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4 as varints, and 42 = 5<<3|2 starts the strings,
         * so paytype, remark and extdata are fields 5 to 7. The defaults line up with the field
         * kinds by index: 0L for the Int64 uid, 0 for the Int32 fields and "" for the strings. A
         * new field needs a matching entry in all three arrays.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 50, 58}, new String[]{"uid", "paymoney", "accoutid", "trans_type", "paytype", "remark", "extdata"}, new Object[]{0L, 0, 0, 0, "", "", ""}, MPayGenerateBillNoReq.class);
        public final PBInt64Field uid = PBField.initInt64(0);
        public final PBInt32Field paymoney = PBField.initInt32(0);
        public final PBInt32Field accoutid = PBField.initInt32(0);
        public final PBInt32Field trans_type = PBField.initInt32(0);
        public final PBStringField paytype = PBField.initString("");
        public final PBStringField remark = PBField.initString("");
        public final PBStringField extdata = PBField.initString("");
    }

    public static final class MPayRechargeDetailRsp extends MessageMicro<MPayRechargeDetailRsp> {
        /**
         * Empty arrays give a message with no fields, so it always encodes to zero bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], MPayRechargeDetailRsp.class);
    }

    public static final class MPayRechargeDetailReq extends MessageMicro<MPayRechargeDetailReq> {
        /**
         * The tags skip wire types to suit each field: 34 = 4<<3|2 makes paychannel a string, 40 =
         * 5<<3|0 makes paytime a varint, 72 = 9<<3|0 makes zoneid a varint and 82 = 10<<3|2 makes
         * thirdpayid a string. Ints default to 0 and strings to "".
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 40, 50, 58, 66, 72, 82}, new String[]{"openid", "orginpayamt", "payamt", "paychannel", "paytime", "offerid", "providecode", "serialno", "zoneid", "thirdpayid"}, new Object[]{"", 0, 0, "", 0, "", "", "", 0, ""}, MPayRechargeDetailReq.class);
        public final PBStringField openid = PBField.initString("");
        public final PBInt32Field orginpayamt = PBField.initInt32(0);
        public final PBInt32Field payamt = PBField.initInt32(0);
        public final PBStringField paychannel = PBField.initString("");
        public final PBInt32Field paytime = PBField.initInt32(0);
        public final PBStringField offerid = PBField.initString("");
        public final PBStringField providecode = PBField.initString("");
        public final PBStringField serialno = PBField.initString("");
        public final PBInt32Field zoneid = PBField.initInt32(0);
        public final PBStringField thirdpayid = PBField.initString("");
    }

    public static final class MPayTransDetailRsp extends MessageMicro<MPayTransDetailRsp> {
        /**
         * A repeated nested message uses null as its map default, and the element class is passed
         * to initRepeatMessage. Each entry goes out as a separate length-delimited field 1 (tag
         * 10) holding one MPayTransInfo.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"trans_info"}, new Object[]{null}, MPayTransDetailRsp.class);
        public final PBRepeatMessageField<MPayTransInfo> trans_info = PBField.initRepeatMessage(MPayTransInfo.class);
    }

    public static final class MPayTransInfo extends MessageMicro<MPayTransInfo> {
        /**
         * One list entry with varints at fields 1, 4 and 6 (tags 8, 32, 48) and strings at fields
         * 2, 3 and 5 (tags 18, 26, 42).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42, 48}, new String[]{"trans_type", "paytype", "remark", "trans_money", "billno", "trans_time"}, new Object[]{0, "", "", 0, "", 0}, MPayTransInfo.class);
        public final PBInt32Field trans_type = PBField.initInt32(0);
        public final PBStringField paytype = PBField.initString("");
        public final PBStringField remark = PBField.initString("");
        public final PBInt32Field trans_money = PBField.initInt32(0);
        public final PBStringField billno = PBField.initString("");
        public final PBInt32Field trans_time = PBField.initInt32(0);
    }

    public static final class MPayTransDetailReq extends MessageMicro<MPayTransDetailReq> {
        /**
         * openid is a string in field 1, and zoneid, start_idx and record_num are varint fields 2
         * to 4 (tags 16, 24, 32).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32}, new String[]{"openid", "zoneid", "start_idx", "record_num"}, new Object[]{"", 0, 0, 0}, MPayTransDetailReq.class);
        public final PBStringField openid = PBField.initString("");
        public final PBInt32Field zoneid = PBField.initInt32(0);
        public final PBInt32Field start_idx = PBField.initInt32(0);
        public final PBInt32Field record_num = PBField.initInt32(0);
    }

    public static final class MPayOrderRsp extends MessageMicro<MPayOrderRsp> {
        /**
         * Returns billno as field 1, tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"billno"}, new Object[]{""}, MPayOrderRsp.class);
        public final PBStringField billno = PBField.initString("");
    }

    public static final class MPayOrderReq extends MessageMicro<MPayOrderReq> {
        /**
         * dlogin_type at tag 48 (field 6, varint) is the only field here whose default is not 0 or
         * "": both the map and the field initializer hold 3, so the two spots must change
         * together.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 42, 48}, new String[]{"openid", "login_type", "openkey", "zoneid", "billno", "dlogin_type"}, new Object[]{"", 0, "", 0, "", 3}, MPayOrderReq.class);
        public final PBStringField openid = PBField.initString("");
        public final PBInt32Field login_type = PBField.initInt32(0);
        public final PBStringField openkey = PBField.initString("");
        public final PBInt32Field zoneid = PBField.initInt32(0);
        public final PBStringField billno = PBField.initString("");
        public final PBInt32Field dlogin_type = PBField.initInt32(3);
    }

    public static final class MPayWithdrawRsp extends MessageMicro<MPayWithdrawRsp> {
        /**
         * Holds only a varint ret in field 1, tag 8.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"ret"}, new Object[]{0}, MPayWithdrawRsp.class);
        public final PBInt32Field ret = PBField.initInt32(0);
    }

    public static final class MPayWithdrawReq extends MessageMicro<MPayWithdrawReq> {
        /**
         * The tags mix strings and varints: 48 = 6<<3|0 makes zoneid a varint, 58 = 7<<3|2 makes
         * billno a string and 64 = 8<<3|0 makes amount a varint. The int fields default to 0 and
         * the string fields to "".
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34, 42, 48, 58, 64}, new String[]{"useropenid", "userlogintype", "openkey", "withdrawopenid", "withdrawchannel", "zoneid", "billno", "amount"}, new Object[]{"", 0, "", "", "", 0, "", 0}, MPayWithdrawReq.class);
        public final PBStringField useropenid = PBField.initString("");
        public final PBInt32Field userlogintype = PBField.initInt32(0);
        public final PBStringField openkey = PBField.initString("");
        public final PBStringField withdrawopenid = PBField.initString("");
        public final PBStringField withdrawchannel = PBField.initString("");
        public final PBInt32Field zoneid = PBField.initInt32(0);
        public final PBStringField billno = PBField.initString("");
        public final PBInt32Field amount = PBField.initInt32(0);
    }

    public static final class MPayDeductBalanceRsp extends MessageMicro<MPayDeductBalanceRsp> {
        /**
         * Same shape as MPayWithdrawRsp: a varint ret in field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"ret"}, new Object[]{0}, MPayDeductBalanceRsp.class);
        public final PBInt32Field ret = PBField.initInt32(0);
    }

    public static final class MPayDeductBalanceReq extends MessageMicro<MPayDeductBalanceReq> {
        /**
         * Uses the same first five tags as MPayQueryBalanceReq plus billno as a string in field 5
         * (tag 42).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 42}, new String[]{"openid", "login_type", "openkey", "zoneid", "billno"}, new Object[]{"", 0, "", 0, ""}, MPayDeductBalanceReq.class);
        public final PBStringField openid = PBField.initString("");
        public final PBInt32Field login_type = PBField.initInt32(0);
        public final PBStringField openkey = PBField.initString("");
        public final PBInt32Field zoneid = PBField.initInt32(0);
        public final PBStringField billno = PBField.initString("");
    }

    public static final class MPayTransBalanceRsp extends MessageMicro<MPayTransBalanceRsp> {
        /**
         * balance at tag 32 (field 4, varint) is declared UInt32 here, while the balance in
         * MPayQueryBalanceRsp is Int32. Callers reading one as the other should keep the
         * signedness difference in mind.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42}, new String[]{"ret", "billno", "token", "balance", "raw_data"}, new Object[]{0, "", "", 0, ""}, MPayTransBalanceRsp.class);
        public final PBInt32Field ret = PBField.initInt32(0);
        public final PBStringField billno = PBField.initString("");
        public final PBStringField token = PBField.initString("");
        public final PBUInt32Field balance = PBField.initUInt32(0);
        public final PBStringField raw_data = PBField.initString("");
    }

    public static final class MPayTransBalanceReq extends MessageMicro<MPayTransBalanceReq> {
        /**
         * The varints dlogin_type, money and zoneid are fields 5 to 7 (tags 40, 48, 56), and
         * billno is a string in field 8 (tag 66 = 8<<3|2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34, 40, 48, 56, 66}, new String[]{"sopenid", "slogintype", "sopenkey", "dopenid", "dlogin_type", "money", "zoneid", "billno"}, new Object[]{"", 0, "", "", 0, 0, 0, ""}, MPayTransBalanceReq.class);
        public final PBStringField sopenid = PBField.initString("");
        public final PBInt32Field slogintype = PBField.initInt32(0);
        public final PBStringField sopenkey = PBField.initString("");
        public final PBStringField dopenid = PBField.initString("");
        public final PBInt32Field dlogin_type = PBField.initInt32(0);
        public final PBInt32Field money = PBField.initInt32(0);
        public final PBInt32Field zoneid = PBField.initInt32(0);
        public final PBStringField billno = PBField.initString("");
    }

    public static final class MPayQueryBalanceRsp extends MessageMicro<MPayQueryBalanceRsp> {
        /**
         * Eight varint fields take tags 8 to 64 in steps of 8, and raw_data is the ninth field as
         * a string, 74 = 9<<3|2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 74}, new String[]{"ret", "balance", "gen_balance", "firstsave", "save_amt", "save_sum", "cost_sum", "present_num", "raw_data"}, new Object[]{0, 0, 0, 0, 0, 0, 0, 0, ""}, MPayQueryBalanceRsp.class);
        public final PBInt32Field ret = PBField.initInt32(0);
        public final PBInt32Field balance = PBField.initInt32(0);
        public final PBInt32Field gen_balance = PBField.initInt32(0);
        public final PBInt32Field firstsave = PBField.initInt32(0);
        public final PBInt32Field save_amt = PBField.initInt32(0);
        public final PBInt32Field save_sum = PBField.initInt32(0);
        public final PBInt32Field cost_sum = PBField.initInt32(0);
        public final PBInt32Field present_num = PBField.initInt32(0);
        public final PBStringField raw_data = PBField.initString("");
    }

    public static final class MPayQueryBalanceReq extends MessageMicro<MPayQueryBalanceReq> {
        /**
         * openid and openkey are strings in fields 1 and 3, and login_type and zoneid are varints
         * in fields 2 and 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32}, new String[]{"openid", "login_type", "openkey", "zoneid"}, new Object[]{"", 0, "", 0}, MPayQueryBalanceReq.class);
        public final PBStringField openid = PBField.initString("");
        public final PBInt32Field login_type = PBField.initInt32(0);
        public final PBStringField openkey = PBField.initString("");
        public final PBInt32Field zoneid = PBField.initInt32(0);
    }

    public static final class MPayServerRsp extends MessageMicro<MPayServerRsp> {
        /**
         * code is a varint in field 1. The ten nested responses are length-delimited fields 2 to
         * 11, tags 18 to 90 in steps of 8 (for example, 90 = 11<<3|2 for rsp_querytype). Nested
         * messages list null as their map default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90}, new String[]{"code", "rsp_querybalance", "rsp_transbalance", "rsp_deductbalance", "rsp_payorder", "rsp_trans_detail", "rsp_recharge_detail", "rsp_generate_billno", "rsp_query_billno", "rsp_withdraw", "rsp_querytype"}, new Object[]{0, null, null, null, null, null, null, null, null, null, null}, MPayServerRsp.class);
        public final PBInt32Field code = PBField.initInt32(0);
        /**
         * The nested slots are non-final and start as empty instances, so reading one before
         * decoding returns a default-valued message rather than null, and callers may replace the
         * instance.
         */
        public MPayQueryBalanceRsp rsp_querybalance = new MPayQueryBalanceRsp();
        public MPayTransBalanceRsp rsp_transbalance = new MPayTransBalanceRsp();
        public MPayDeductBalanceRsp rsp_deductbalance = new MPayDeductBalanceRsp();
        public MPayOrderRsp rsp_payorder = new MPayOrderRsp();
        public MPayTransDetailRsp rsp_trans_detail = new MPayTransDetailRsp();
        public MPayRechargeDetailRsp rsp_recharge_detail = new MPayRechargeDetailRsp();
        public MPayGenerateBillNoRsp rsp_generate_billno = new MPayGenerateBillNoRsp();
        public MPayQueryBillNoRsp rsp_query_billno = new MPayQueryBillNoRsp();
        public MPayWithdrawRsp rsp_withdraw = new MPayWithdrawRsp();
        public MPayQueryAccountTypeRsp rsp_querytype = new MPayQueryAccountTypeRsp();
    }

    public static final class MPayServerReq extends MessageMicro<MPayServerReq> {
        /**
         * Mirrors MPayServerRsp slot for slot: each req_* uses the same field number as its rsp_*
         * counterpart, so req_querybalance and rsp_querybalance are both tag 18 and req_querytype
         * and rsp_querytype are both tag 90. cmd takes the place of code as the varint in field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90}, new String[]{"cmd", "req_querybalance", "req_transbalance", "req_deductbalance", "req_payorder", "req_trans_detail", "req_recharge_detail", "req_generate_billno", "req_query_billno", "req_withdraw", "req_querytype"}, new Object[]{0, null, null, null, null, null, null, null, null, null, null}, MPayServerReq.class);
        public final PBInt32Field cmd = PBField.initInt32(0);
        /**
         * Like the response slots, these start as fresh empty instances and are reassignable.
         */
        public MPayQueryBalanceReq req_querybalance = new MPayQueryBalanceReq();
        public MPayTransBalanceReq req_transbalance = new MPayTransBalanceReq();
        public MPayDeductBalanceReq req_deductbalance = new MPayDeductBalanceReq();
        public MPayOrderReq req_payorder = new MPayOrderReq();
        public MPayTransDetailReq req_trans_detail = new MPayTransDetailReq();
        public MPayRechargeDetailReq req_recharge_detail = new MPayRechargeDetailReq();
        public MPayGenerateBillNoReq req_generate_billno = new MPayGenerateBillNoReq();
        public MPayQueryBillNoReq req_query_billno = new MPayQueryBillNoReq();
        public MPayWithdrawReq req_withdraw = new MPayWithdrawReq();
        public MPayQueryAccountTypeReq req_querytype = new MPayQueryAccountTypeReq();
    }
}
