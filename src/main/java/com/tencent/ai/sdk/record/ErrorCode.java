/*
 * Error codes that VoiceRecord reports through its listener's onGetError callback.
 */
package com.tencent.ai.sdk.record;

public class ErrorCode {
	public static final int VoiceRecoErrorOfRecord = -303;
	public static final int RECORD_ERRORCODE_INITEXCEPTION = 10112;
    public static final int RECORD_ERRORCODE_BUFFERSIZEERROR = 10110;
}
