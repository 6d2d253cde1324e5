/*
 * Declares the protobuf messages for SMS verification: a request envelope with a command number
 * and three nested sub-requests (get a code, check a code, check a uid binding), and a response
 * envelope with a return code and three matching sub-responses. Each message holds PB field
 * objects plus a static __fieldMap__ built from parallel arrays, where index i of the tag, name
 * and default arrays describes the same field. Tags follow the protobuf key rule: field number
 * shifted left by 3, ORed with the wire type.
 */
package com.tencent.qqsport.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class QQSporSMSCheck {

	/**
	 * 请求发送短信打包.
	 *
	 */
	public static final class SmsMsgReq extends MessageMicro<SmsMsgReq>{
		public final PBInt32Field cmd = PBField.initInt32(0);     ///<命令号.
		public SmsGetVeriCodeReq get_code_req= new SmsGetVeriCodeReq();     ///<获取验证码请求.
		public SmsCheckVeriCodeReq check_code_req = new SmsCheckVeriCodeReq();
		public SmsCheckUidBindReq check_uid_req = new SmsCheckUidBindReq();
		/**
		 * Tag 8 is (1<<3)|0, a varint for cmd; 18, 26 and 34 are fields 2 to 4 with wire type 2,
		 * length-delimited, for the nested messages, whose defaults are null.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34}, new String[] {"cmd", "get_code_req", "check_code_req", "check_uid_req", }, new Object[] {0, null, null, null}, SmsMsgReq.class);
	}
	
	/**
	 * 请求获取验证码.
	 *
	 */
	public static final class SmsGetVeriCodeReq extends MessageMicro<SmsGetVeriCodeReq>{
		public final PBStringField phonenum = PBField.initString("");     ///<手机号码.
		/**
		 * Tag 10 is (1<<3)|2: field 1, length-delimited, as strings are.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] {"phonenum"}, new Object[] {""}, SmsGetVeriCodeReq.class);
	}
	
	/**
	 * 请求校验验证码.
	 *
	 */
	public static final class SmsCheckVeriCodeReq extends MessageMicro<SmsCheckVeriCodeReq>{
		public final PBStringField phonenum = PBField.initString("");     ///<手机号码.
		public final PBStringField vericode = PBField.initString("");     ///<验证码.
		public final PBUInt64Field  msgid = PBField.initUInt64(0);       ///<发送验证码回包里面的id.
		public final PBBoolField is_bind_uid=PBField.initBool(false);
		public final PBUInt64Field  uid = PBField.initUInt64(0);       ///<用户uid.
		/**
		 * Tags 10 and 18 are the two strings; 24, 32 and 40 are fields 3 to 5 as varints, which
		 * covers the uint64 and bool values alike.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 ,32,40}, new String[] {"phonenum", "vericode", "msgid","is_bind_uid","uid"}, new Object[] {"", "", 0L, false, 0L}, SmsCheckVeriCodeReq.class);
	}
	
	/**
	 * 获取uid绑定信息
	 *
	 */
	public static final class SmsCheckUidBindReq extends MessageMicro<SmsCheckUidBindReq>{
		public final PBUInt64Field  uid = PBField.initUInt64(0);       ///<用户uid.
		/**
		 * Tag 8 means field 1 as a varint; default 0L matches the uint64 field's long type.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] {"uid"}, new Object[] {0L}, SmsCheckUidBindReq.class);
	}
	/*
	 * 返回发送短信.
	 *
	 */
	public static final class SmsMsgRsp extends MessageMicro<SmsMsgRsp>{
		public final PBInt32Field code = PBField.initInt32(0);     ///<返回码.
		public SmsGetVeriCodeRsp get_code_rsp = new SmsGetVeriCodeRsp();     ///<获取验证码回包.
		public SmsCheckVeriCodeRsp check_code_rsp = new SmsCheckVeriCodeRsp();
		public SmsCheckUidBindRsp check_uid_rsp = new SmsCheckUidBindRsp();
		/**
		 * Same tag layout as SmsMsgReq: code is the varint field 1 and the three sub-responses are
		 * fields 2 to 4.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] {"code", "get_code_rsp", "check_code_rsp","check_uid_rsp"}, new Object[] {0, null, null,null}, SmsMsgRsp.class);
	}
	
	/**
	 * 返回获取验证码.
	 *
	 */
	public static final class SmsGetVeriCodeRsp extends MessageMicro<SmsGetVeriCodeRsp>{
		public final PBUInt64Field  msgid = PBField.initUInt64(0);       ///<发送验证码回包里面的id.
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] {"msgid"}, new Object[] {0L}, SmsGetVeriCodeRsp.class);
	}
	
	/**
	 * 返回校验验证码的结果.
	 *
	 */
	public static final class SmsCheckVeriCodeRsp extends MessageMicro<SmsCheckVeriCodeRsp> {
		public final PBInt32Field check_stat = PBField.initInt32(0);     ///<校验状态.
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] {"check_stat"}, new Object[] {0}, SmsCheckVeriCodeRsp.class);
	}
	
	/**
	 * 返回uid绑定信息.
	 *
	 */
	public static final class SmsCheckUidBindRsp extends MessageMicro<SmsCheckUidBindRsp> {
		public final PBInt32Field check_stat = PBField.initInt32(0);     ///<绑定状态.
		public final PBStringField phonenum = PBField.initString("");     ///<手机号码.
		/**
		 * check_stat is field 1 varint (tag 8) and phonenum field 2 length-delimited (tag 18).
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8,18 }, new String[] {"check_stat","phonenum"}, new Object[] {0,""}, SmsCheckUidBindRsp.class);
	}

	/**
	 * Keeps the outer class from being instantiated; it only groups the nested message types.
	 */
	private QQSporSMSCheck() {}
}
