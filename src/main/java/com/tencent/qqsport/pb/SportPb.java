/*
 * Defines a two-part envelope: SportReq and SportRsp each carry a common header message in field 1
 * (tag 10) and a raw bytes payload in field 2 (tag 18). Because the payload is plain bytes, any
 * inner message can ride inside it already encoded, without the envelope knowing its type.
 * SportReqComm holds client and session fields for requests, while SportRspComm declares none.
 */
package com.tencent.qqsport.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBStringField;

/**
 * Namespace holder; the private constructor blocks instantiation.
 */
public final class SportPb {
    private SportPb() {
    }

    public static final class SportRspComm extends MessageMicro<SportRspComm> {
        /**
         * No tags, names or defaults, so the response header always encodes to zero bytes.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SportRspComm.class);
    }

    public static final class SportReqComm extends MessageMicro<SportReqComm> {
        /**
         * The field declarations below follow a different order from this map; the map's parallel
         * arrays are what pair each name with its tag. For example, 80 = 10<<3|0 gives uid as
         * varint field 10, 88 = 11<<3|0 gives uin as field 11, and 122 = 15<<3|2 gives appid as
         * string field 15. The 0L defaults match the two Int64 fields.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 42, 50, 58, 66, 72, 80, 88, 98, 106, 114, 122}, new String[]{"subCmd", "platform", "version_name", "version_code", "imei", "os_version", "brand", "model", "login_type", "uid", "uin", "skey", "openid", "accesstoken", "appid"}, new Object[]{"", 0, "", 0, "", "", "", "", 0, 0L, 0L, "", "", "", ""}, SportReqComm.class);
        public final PBStringField accesstoken = PBField.initString("");
        public final PBStringField appid = PBField.initString("");
        public final PBStringField brand = PBField.initString("");
        public final PBInt32Field login_type = PBField.initInt32(0);
        public final PBStringField model = PBField.initString("");
        public final PBStringField openid = PBField.initString("");
        public final PBStringField os_version = PBField.initString("");
        public final PBInt32Field platform = PBField.initInt32(0);
        public final PBStringField skey = PBField.initString("");
        public final PBStringField subCmd = PBField.initString("");
        public final PBInt64Field uid = PBField.initInt64(0);
        public final PBInt64Field uin = PBField.initInt64(0);
        public final PBStringField version_name = PBField.initString("");
        public final PBInt32Field version_code = PBField.initInt32(0);
        public final PBStringField imei = PBField.initString("");
    }

    public static final class SportRsp extends MessageMicro<SportRsp> {
        /**
         * The bytes field defaults to ByteStringMicro.EMPTY in both the map and the initializer,
         * so an unset payload reads as empty rather than null.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"comm", "pbRsqData"}, new Object[]{null, ByteStringMicro.EMPTY}, SportRsp.class);
        public SportRspComm comm = new SportRspComm();
        public final PBBytesField pbRsqData = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class SportReq extends MessageMicro<SportReq> {
        /**
         * comm has a null map default but starts as a fresh SportReqComm, so header fields can be
         * set directly on req.comm before encoding.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"comm", "pbReqData"}, new Object[]{null, ByteStringMicro.EMPTY}, SportReq.class);
        public SportReqComm comm = new SportReqComm();
        public final PBBytesField pbReqData = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
