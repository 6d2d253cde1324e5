package com.tencent.qqsport.pb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The generated wallet and SMS messages encode to protobuf wire bytes and decode them back. */
public class ProtobufWireTest {

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            b[i] = (byte) v[i];
        }
        return b;
    }

    @Test
    public void scalarsNegativeInt32AndUnknownFields() {
        QQSporSMSCheck.SmsCheckUidBindRsp rsp = new QQSporSMSCheck.SmsCheckUidBindRsp();
        rsp.check_stat.set(1);
        rsp.phonenum.set("12");
        assertArrayEquals(bytes(0x08, 1, 0x12, 2, '1', '2'), rsp.toByteArray());

        QQSportMidasPay.MPayWithdrawRsp neg = new QQSportMidasPay.MPayWithdrawRsp();
        neg.ret.set(-1);
        assertArrayEquals(bytes(0x08, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01), neg.toByteArray());
        assertEquals(-1, new QQSportMidasPay.MPayWithdrawRsp().mergeFrom(neg.toByteArray()).ret.get());

        // field 7 (varint 300) and field 9 (bytes) are unknown to the message and skipped
        QQSporSMSCheck.SmsCheckUidBindRsp read = new QQSporSMSCheck.SmsCheckUidBindRsp()
                .mergeFrom(bytes(0x38, 0xAC, 0x02, 0x08, 2, 0x4A, 1, 0x7F, 0x12, 1, '9'));
        assertEquals(2, read.check_stat.get());
        assertEquals("9", read.phonenum.get());
    }

    @Test
    public void nestedAndRepeatedMessages() {
        QQSportMidasPay.MPayServerRsp rsp = new QQSportMidasPay.MPayServerRsp();
        for (int i = 1; i <= 2; i++) {
            QQSportMidasPay.MPayTransInfo info = new QQSportMidasPay.MPayTransInfo();
            info.trans_money.set(100 * i);
            info.billno.set("b" + i);
            rsp.rsp_trans_detail.trans_info.add(info);
        }
        QQSportMidasPay.MPayServerRsp back = new QQSportMidasPay.MPayServerRsp().mergeFrom(rsp.toByteArray());
        assertTrue(back.rsp_trans_detail.has());
        assertEquals(2, back.rsp_trans_detail.trans_info.size());
        assertEquals(200, back.rsp_trans_detail.trans_info.get(1).trans_money.get());
        assertEquals("b1", back.rsp_trans_detail.trans_info.get(0).billno.get());
        assertEquals(false, back.rsp_querybalance.has());
    }
}
