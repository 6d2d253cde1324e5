// Stand-in for the IM SDK's IWrapperCallback: the app-side receiver of session events, an IPC
// interface whose calls may throw RemoteException (compile-level).
package com.tencent.imsdk.session;

import android.os.RemoteException;

public interface IWrapperCallback {
    void onForceOffline() throws RemoteException;

    void onUserSigExpired() throws RemoteException;

    void onAutoOnline() throws RemoteException;

    void onResponse(ToServiceMsg toMsg, FromServiceMsg fromMsg) throws RemoteException;

    void onPush(FromServiceMsg fromMsg) throws RemoteException;

    void onNetworkStatusChanged(int status, int errCode, String errMsg) throws RemoteException;

    void onLoginCallback(int code, String desc, UserJni user) throws RemoteException;

    void onLog(int level, String tag, String msg) throws RemoteException;
}
