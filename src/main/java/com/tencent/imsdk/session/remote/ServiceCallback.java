/*
 * Relays session events to an IWrapperCallback that may be unset: each relay is skipped while it
 * is null, and a RemoteException is printed rather than propagated. Network queries are answered
 * from the NetConnectInfoCenter singleton instead. Push messages behave differently from the other
 * relays. When no wrapper is set, or delivering to it throws RemoteException, the push is
 * broadcast to SessionBroadcastReceiver to try to start the app process, carrying the cmd, the
 * buffer and the package name.
 */
package com.tencent.imsdk.session.remote;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.tencent.imsdk.session.FromServiceMsg;
import com.tencent.imsdk.session.IWrapperCallback;
import com.tencent.imsdk.session.SessionBroadcastReceiver;
import com.tencent.imsdk.session.ToServiceMsg;
import com.tencent.imsdk.session.UserJni;

public class ServiceCallback {
	
	//广播也投递给后台接收者的flag
	private static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;
	
	private Context content;
	
	public ServiceCallback(Context content){
		this.content = content;
	}
	
	
	/**
	 * Not volatile or synchronized; it is set through setWrapperCallback and read by the relay
	 * methods, each of which checks it for null first.
	 */
	private IWrapperCallback wrapperCallback;

	public void setWrapperCallback(IWrapperCallback wrapperCallback) {
		this.wrapperCallback = wrapperCallback;
	}
	
	public IWrapperCallback getWrapperCallback(){
		return this.wrapperCallback;
	}
	
	
	public void onForceOffline() {
		if (null != wrapperCallback) {
			try {
				wrapperCallback.onForceOffline();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void onUserSigExpired() {
		if (null != wrapperCallback) {
			try {
				wrapperCallback.onUserSigExpired();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void onAutoOnline() {
		if (null!= wrapperCallback) {
			try {
				wrapperCallback.onAutoOnline();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	//请求回包
	public void onResponse(ToServiceMsg toMsg, FromServiceMsg fromMsg) {
		if (null!= wrapperCallback) {
			try {
				wrapperCallback.onResponse(toMsg, fromMsg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the other relays, a missing wrapper or a failed delivery falls back to a broadcast,
	 * so the push is not simply dropped.
	 */
	public void onPush(FromServiceMsg fromMsg) {
		if (null != wrapperCallback) {
			try {
				wrapperCallback.onPush(fromMsg);
			} catch (RemoteException e) {
				e.printStackTrace();
				attemptToBootApp(fromMsg);
			}
		} else {
			attemptToBootApp(fromMsg);
		}
	}
	
	//网络状态发生变化
	public void onNetworkStatusChanged(int netstatus, int errImpl, String errString) {
		if (null!= wrapperCallback) {
			try {
				wrapperCallback.onNetworkStatusChanged(netstatus, errImpl, errString);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	//获取网络状态
	public int getNetType(){
		return NetConnectInfoCenter.getInstance().getNetworkType();
	}
	
	public String getNetSSID(){
		return NetConnectInfoCenter.getInstance().getNetworkSSID();
	}
	
	public String getNetworkProvider(){
		return NetConnectInfoCenter.getInstance().getProviderName();
	}
	
	//用户登陆回调, 通知到appwrapper
	public void onLoginCallback(int code, String stDesc, UserJni user) {
		if (null!= wrapperCallback) {
			try {
				wrapperCallback.onLoginCallback(code, stDesc, user);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	//日志回传
	public void onLog(int pri, String logName, String message) {
		if (null!= wrapperCallback) {
			try {
				wrapperCallback.onLog(pri, logName, message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 未设置wrapperCallback时, 通过广播尝试唤起app进程
	 */
	private void attemptToBootApp(FromServiceMsg fromMsg){
		Intent intent = new Intent("com.tencent.imsdk.session.boot");
		intent.setClass(content.getApplicationContext(), SessionBroadcastReceiver.class);
		// Only cmd and rspBuffer are passed on; the response code and message of the
		// FromServiceMsg are not put in the intent.
		intent.putExtra("cmd", fromMsg.cmd);
		intent.putExtra("buffer", fromMsg.rspBuffer);
		intent.putExtra("packageName", content.getPackageName());
		// The explicit class target plus FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast be
		// delivered even to a package in the stopped state.
		intent.setFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		content.sendBroadcast(intent);
	}
	
}
