package com.tencent.ai.sdk.jni;

import com.tencent.ai.sdk.utils.LibraryLoader;

/**
 * Java binding for the native offline wakeup calls; the static block below loads the library on
 * first use of the class, before any of these can run.
 */
public class WakeupInterface {
	public native int aisdkStartOfflineWakeup(String filePath,int timeoutMilliSeconds);
	public native int aisdkInputOfflineWakeupAudioData(byte[] datas,int size);
	public native int aisdkCancelOfflineWakeup();
	public native int aisdkInitOfflineWakeup(String modelPath);


	/**
	 * The RESULT, ERROR and CANCELED keys below are computed once, at class init, from
	 * AISDK_CMD_WAKEUP_RECO_START: 7001, 7002 and 7003. Reassigning START later does not move
	 * them.
	 */
	private static final int AISDK_RESULT_CODE_WAKEUP_OK = 0; //local reco engine code and result
	/// Callback command key of AISDK_RESPONSE_CALLBACK, stand for wakeup recognize started or not
	public static  int AISDK_CMD_WAKEUP_RECO_START = 7000;
	/// Callback command key of AISDK_RESPONSE_CALLBACK, stand for wakeup recognize start fail
	public final static int AISDK_ERROR_WAKEUP_RECO_FAILED = 7000;
	public final static int AISDK_ERROR_WAKEUP_RECO_NOT_STARTED = 7001;
	public final static int AISDK_ERROR_WAKEUP_RECO_MODULE_UNAVAILABLE = 7003;
	public final static int AISDK_ERROR_WAKEUP_RECO_CREATE_HANDLE_FAILED = 7002;
	private final static int AISDK_ERROR_WAKEUP_RECO_CREATE_HANDLE_FAILED_DETAIL_OTHER = 7005;
	private final static int AISDK_ERROR_WAKEUP_RECO_CREATE_HANDLE_FAILED_DETAIL = 7004;
	// for WAKEUP_RECO_CREATE_HANDLE detail
    private final static int AISDK_ERROR_WAKEUP_RECO_CREATE_HANDLE_FAILED_DETAIL_MISMATCH_MODEL_MD5 = 7006;
    private final static int AISDK_ERROR_WAKEUP_RECO_CREATE_HANDLE_FAILED_DETAIL_READ_MODEL_FAIL = 7007;
    private final static int AISDK_ERROR_WAKEUP_RECO_CREATE_HANDLE_FAILED_DETAIL_MODEL_OR_CONFIG_FILE_NOT_EXIST = 7008;
    private final static int AISDK_ERROR_WAKEUP_RECO_CREATE_HANDLE_FAILED_DETAIL_UNSUPPORTED_PCM_FORMAT = 7009;
	private final static int AISDK_ERROR_WAKEUP_RECO_CREATE_HANDLE_FAILED_DETAIL_FAIL_CREATE_DECODER = 7010;
	private final static int AISDK_ERROR_WAKEUP_RECO_FATAL = 7011;


	/// Callback command key of AISDK_RESPONSE_CALLBACK, stand for sending wakeup recognize result
	//result: the recognized text
	public static int AISDK_CMD_WAKEUP_RECO_RESULT = AISDK_CMD_WAKEUP_RECO_START + 1;

	/// Callback command key of AISDK_RESPONSE_CALLBACK, stand for sending wakeup recognize error
	//result: the error code
	public static int AISDK_CMD_WAKEUP_RECO_ERROR = AISDK_CMD_WAKEUP_RECO_START + 2;

	/// Callback command key of AISDK_RESPONSE_CALLBACK, stand for wakeup recognize has been canceled by user
	//result: NULL
	public final static int AISDK_CMD_WAKEUP_RECO_CANCELED = AISDK_CMD_WAKEUP_RECO_START + 3;

	/// check if the given command is wakeup
	public static boolean cmd(int cmd) {
		// Compares against the current values of the command keys, so by default it matches
		// 7000, 7001, 7002 and 7003 (canceled).
		return (cmd == AISDK_CMD_WAKEUP_RECO_START ||
				cmd == AISDK_CMD_WAKEUP_RECO_RESULT ||
				cmd == AISDK_CMD_WAKEUP_RECO_ERROR ||
				cmd == AISDK_CMD_WAKEUP_RECO_CANCELED);
	}

	static {
		LibraryLoader.loadLibrary("twakeup");
    }
}
