/*
 * Reply holder for SMS verification requests: a result code plus one nested object per call kind,
 * each null unless it is set.
 */
package com.tencent.qqsport.network.midas;

public class SmsCheckRsq {

    public int code;
    public SmsGetVeriCodeRsp smsGetVeriCodeRsp;//获取短信验证码
    public SmsCheckVeriCodeRsp smsCheckVeriCodeRsp;//校验短信验证码
    public SmsCheckUidBindRsp smsCheckUidBindRsp;//获取绑定手机

    public static class SmsGetVeriCodeRsp {
        public long msgid; //短信id

        public SmsGetVeriCodeRsp(long msgid) {
            this.msgid = msgid;
        }
    }

    public static class SmsCheckVeriCodeRsp {
        public int check_stat; //验证状态

        public SmsCheckVeriCodeRsp(int check_stat) {
            this.check_stat = check_stat;
        }
    }

    /**
     * Has no constructor, so check_stat starts at 0 and phonenum at null until they are assigned.
     */
    public static class SmsCheckUidBindRsp {
        public int check_stat; //验证状态
        public String phonenum; //手机号
    }
}
