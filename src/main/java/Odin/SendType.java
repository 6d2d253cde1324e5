/*
 * Defines a fixed set of four send kinds, each pairing an int code with a text label, and looks
 * them up by either one. Each private constructor call stores the new constant in VALUES at its
 * given index, and fromCode and fromLabel scan that array.
 */
package Odin;

import java.io.Serializable;

/**
 * SendType： 发送类型：短信/邮件
 */
public final class SendType implements Serializable
{
	public final static int SMS_TYPE_VALUE = 1;			//短信
	public final static int EMAIL_TYPE_VALUE = 2;			//email
	public final static int SMS_VENDOR_VALUE = 3;
	public final static int RAND_CODE_TYPE_VALUE = 4;			//生成验证码
	
	/**
	 * Declared before the constants because static fields initialize in source order and each
	 * constructor writes into this array; its length must equal the number of constants.
	 */
	private static SendType[] VALUES = new SendType[4];	
	public final static SendType SMS_TYPE = new SendType(0, SMS_TYPE_VALUE, "SMS_TYPE");
	public final static SendType EMAIL_TYPE = new SendType(1, EMAIL_TYPE_VALUE, "EMAIL_TYPE");
	/**
	 * Its label does not match the field name, so fromLabel("SMS_VENDOR") finds nothing.
	 */
	public final static SendType SMS_VENDOR = new SendType(2, SMS_VENDOR_VALUE, "SMS_TENCENT");
	public final static SendType RAND_CODE_TYPE = new SendType(3, RAND_CODE_TYPE_VALUE, "RAND_CODE_TYPE");
	
	private int code;
	private String label = new String();
	
	private SendType(int index, int code, String label)
	{
		this.label = label;
		this.code = code;
		VALUES[index] = this;
	}
	
	/**
	 * A code not among 1 to 4 leaves the result null, which is returned unless assertions are
	 * enabled, where AssertionError is thrown instead.
	 */
	public static SendType fromCode(int code)
	{
		SendType label = null;
		for( int i=0; i<VALUES.length; i++ )
			if (VALUES[i].getCode() == code)
			{
				label = VALUES[i];
				break;
			}
		assert( label != null );
		return label;
	}
	
	public static SendType fromLabel(String labelName)
	{
		SendType sendType = null;
		for( int i=0; i<VALUES.length; i++ )
			if (VALUES[i].toString().equals(labelName))
			{
				sendType = VALUES[i];
				break;
			}
		assert( sendType != null );
		return sendType;
	}
	
	public int getCode()
	{
		return code;
	}	
	
	public String toString()
	{
		return label;
	}
}
