/*
 * Thin Java handle over a native session: the constructor stores the pointer returned by
 * nativeNewSession, and each instance method passes that pointer to its native counterpart. The
 * ServiceCallback given at creation and the RequestCallback given for each send are handed to
 * native code, which reports results through them. initNativeLog sets the static native logging
 * options independently of any session instance.
 */
package com.tencent.imsdk.session.remote;

import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.session.EnvironmentJni;
import com.tencent.imsdk.session.SessionParamJni;
import com.tencent.imsdk.session.ToServiceMsg;
import com.tencent.imsdk.session.UserJni;

public class SessionJni {
	/**
	 * Set once in the constructor from nativeNewSession and never reassigned afterwards.
	 */
	private long cptr = 0;
	
	SessionJni(SessionParamJni param, ServiceCallback callback){
		cptr = nativeNewSession(param, callback);
	}
	
	public long getCptr() {
		return this.cptr;
	}
	
	UserJni getCurrentUser(){
		return nativeGetCurrentUser(cptr);
	}
	
	void updateUser(UserJni user){
		nativeUpdateUser(cptr,user);
	}
	
	void sendRawData(ToServiceMsg toMsg, RequestCallback callback){
		nativeSendRawData(cptr, toMsg, callback);
	}
	
	EnvironmentJni getEnvironment(){
		return nativeGetEnvironment(cptr);
	}
	
	//网络变化时调用
	void onNetworkChanged(boolean isUp){
		nativeOnNetworkChanged(cptr,isUp);
	}
	
	
	private native static long nativeNewSession(SessionParamJni param, ServiceCallback callback);
	
	private native UserJni nativeGetCurrentUser(long cptr);
	
	private native void nativeUpdateUser(long cptr, UserJni user);
	
	private native void nativeSendRawData(long cptr, ToServiceMsg toMsg, RequestCallback callback);
	
	private native EnvironmentJni nativeGetEnvironment(long cptr);
	
	private native void nativeOnNetworkChanged(long cptr, boolean isUp);
	
	private native static void nativeSetLogLevel(int logLevel);
	
	private native static void nativeSetCallbackLogLevel(int callbackLogLevel);

	private native static void nativeSetLogListener(TIMLogListener logListener);
	
	private native static void nativeEnableConsole(boolean enable);
	
	public static void initNativeLog(int logLevel, int callbackLogLevel, boolean enable, TIMLogListener logListener) {
		nativeSetLogLevel(logLevel);
		nativeSetCallbackLogLevel(callbackLogLevel);
		nativeEnableConsole(enable);
		// Passing null skips registration rather than sending a null listener to native code.
		if (null != logListener) {
			nativeSetLogListener(logListener);
		}
	}
}
