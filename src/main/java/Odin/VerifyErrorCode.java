/*
 * Defines sixteen verification error constants, each pairing a numeric code from 20001 to 20016
 * with a message equal to its field name, and maps a code or a message back to its constant. Each
 * private constructor call stores its instance in VALUES at the given index, and fromCode and
 * fromMessage scan that array.
 */
package Odin;

import java.io.Serializable;

/**
 * VerifyErrorCode： 验证错误码
 */
public final class VerifyErrorCode implements Serializable
{
	/**
	 * Codes run consecutively, so code minus 20001 equals the constant's VALUES index, although
	 * the lookups scan the array rather than compute it.
	 */
	public final static int SYSTEM_ERROR_VALUE = 20001;                       			// 系统错误  
    public final static int JSON_PARSE_ERR_VALUE = 20002;                    			// json解包错误  
    public final static int OP_PERIOD_SMALL_VALUE = 20003;                   			// 操作时间间隔太小  
    public final static int OP_DAY_LIMIT_VALUE = 20004;                    	// 操作超过当天的上限  
    public final static int SMS_SEND_ERROR_VALUE = 20005;                     	// 发送短信错误  
    public final static int PHONE_INVALID_VALUE = 20006;                   		// 手机号无效  
    public final static int EMAIL_INVALID_VALUE = 20007;                    		// 邮箱无效  
    public final static int WNS_APPID_NOT_FOUND_VALUE = 20008;                     // wns appid 无效  
    public final static int SEND_TYPE_NOT_FOUND_VALUE = 20009;                     // 发送类型无效  
    public final static int TEMPLATE_NOT_FOUND_VALUE = 20010;                		// 模板不存在  
    public final static int BLACK_LIST_VALUE = 20011;                    		// 黑名单  
    public final static int CONTENT_ERROR_VALUE = 20012;                     		// 内容无效  
    public final static int CODE_ERROR_VALUE = 20013;                     		// 验证码错误  
    public final static int CODE_EXPIRE_VALUE = 20014;                     		// 验证码已经超时失效  
    public final static int CODE_CHECKED_VALUE = 20015;                    		// 验证码已经校验过了  
    public final static int UID_NOT_SAME_VALUE = 20016;                     		// uid 和请求验证码和 发送验证码时的 uid 不一致 
	
	/**
	 * Must be declared before the constants, because static initializers run in source order and
	 * each constructor writes into it. Its length of 16 must equal the highest index plus one: a
	 * shorter array makes a constructor throw ArrayIndexOutOfBoundsException during class loading,
	 * and a longer one leaves null slots that the lookups dereference.
	 */
	private static VerifyErrorCode[] VALUES = new VerifyErrorCode[16];	
	/**
	 * Index arguments 0 to 15 must each appear once; a repeated index overwrites an earlier
	 * constant in VALUES and leaves another slot null.
	 */
	public final static VerifyErrorCode VERIFY_SYSTEM_ERROR = new VerifyErrorCode(0, SYSTEM_ERROR_VALUE, "VERIFY_SYSTEM_ERROR");
	public final static VerifyErrorCode VERIFY_JSON_PARSE_ERR = new VerifyErrorCode(1, JSON_PARSE_ERR_VALUE, "VERIFY_JSON_PARSE_ERR");
	public final static VerifyErrorCode VERIFY_OP_PERIOD_SMALL = new VerifyErrorCode(2, OP_PERIOD_SMALL_VALUE, "VERIFY_OP_PERIOD_SMALL");
	public final static VerifyErrorCode VERIFY_OP_DAY_LIMIT = new VerifyErrorCode(3, OP_DAY_LIMIT_VALUE, "VERIFY_OP_DAY_LIMIT");
	public final static VerifyErrorCode VERIFY_SMS_SEND_ERROR = new VerifyErrorCode(4, SMS_SEND_ERROR_VALUE, "VERIFY_SMS_SEND_ERROR");
	public final static VerifyErrorCode VERIFY_PHONE_INVALID = new VerifyErrorCode(5, PHONE_INVALID_VALUE, "VERIFY_PHONE_INVALID");
	public final static VerifyErrorCode VERIFY_EMAIL_INVALID = new VerifyErrorCode(6, EMAIL_INVALID_VALUE, "VERIFY_EMAIL_INVALID");
	public final static VerifyErrorCode VERIFY_WNS_APPID_NOT_FOUND = new VerifyErrorCode(7, WNS_APPID_NOT_FOUND_VALUE, "VERIFY_WNS_APPID_NOT_FOUND");
	public final static VerifyErrorCode VERIFY_SEND_TYPE_NOT_FOUND = new VerifyErrorCode(8, SEND_TYPE_NOT_FOUND_VALUE, "VERIFY_SEND_TYPE_NOT_FOUND");
	public final static VerifyErrorCode VERIFY_TEMPLATE_NOT_FOUND = new VerifyErrorCode(9, TEMPLATE_NOT_FOUND_VALUE, "VERIFY_TEMPLATE_NOT_FOUND");
	public final static VerifyErrorCode VERIFY_BLACK_LIST = new VerifyErrorCode(10, BLACK_LIST_VALUE, "VERIFY_BLACK_LIST");
	public final static VerifyErrorCode VERIFY_CONTENT_ERROR = new VerifyErrorCode(11, CONTENT_ERROR_VALUE, "VERIFY_CONTENT_ERROR");
	public final static VerifyErrorCode VERIFY_CODE_ERROR = new VerifyErrorCode(12, CODE_ERROR_VALUE, "VERIFY_CODE_ERROR");
	public final static VerifyErrorCode VERIFY_CODE_EXPIRE = new VerifyErrorCode(13, CODE_EXPIRE_VALUE, "VERIFY_CODE_EXPIRE");
	public final static VerifyErrorCode VERIFY_CODE_CHECKED = new VerifyErrorCode(14, CODE_CHECKED_VALUE, "VERIFY_CODE_CHECKED");
	public final static VerifyErrorCode VERIFY_UID_NOT_SAME = new VerifyErrorCode(15, UID_NOT_SAME_VALUE, "VERIFY_UID_NOT_SAME");

	/**
	 * Constants are compared by reference. An instance restored by Java deserialization is a new
	 * object, so comparing getCode() values is what matches it to a constant.
	 */
	private int code;
	private String message = new String();
	
	private VerifyErrorCode(int index, int code, String message)
	{
		this.message = message;
		this.code = code;
		VALUES[index] = this;
	}
	
	/**
	 * Linear scan: fromCode(20013) checks indexes 0 to 12 and returns VERIFY_CODE_ERROR. A code
	 * outside 20001 to 20016 returns null, or throws AssertionError when assertions are enabled.
	 */
	public static VerifyErrorCode fromCode(int code)
	{
		VerifyErrorCode message = null;
		for( int i=0; i<VALUES.length; i++ )
			if (VALUES[i].getCode() == code)
			{
				message = VALUES[i];
				break;
			}
		assert( message != null );
		return message;
	}
	
	/**
	 * Matches against toString, which returns the message, so fromMessage("VERIFY_CODE_EXPIRE")
	 * returns the constant with code 20014. String.equals makes the match case-sensitive, and a
	 * miss, null included, behaves as in fromCode.
	 */
	public static VerifyErrorCode fromMessage(String messageName)
	{
		VerifyErrorCode wnsVerifyErrorCode = null;
		for( int i=0; i<VALUES.length; i++ )
			if (VALUES[i].toString().equals(messageName))
			{
				wnsVerifyErrorCode = VALUES[i];
				break;
			}
		assert( wnsVerifyErrorCode != null );
		return wnsVerifyErrorCode;
	}
	
	public int getCode()
	{
		return code;
	}
	
	public String toString()
	{
		return message;
	}
}
