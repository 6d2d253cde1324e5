// Stand-in for the WNS SDK's RemoteCallback: the callbacks of the client calls.
package com.tencent.wns.ipc;

public abstract class RemoteCallback {

    public abstract static class TransferCallback extends RemoteCallback {
        public abstract void onTransferFinished(RemoteData.TransferArgs args, RemoteData.TransferResult result);
    }

    public abstract static class AuthCallback extends RemoteCallback {
        public abstract void onAuthFinished(RemoteData.AuthArgs args, RemoteData.AuthResult result);
    }

    public abstract static class OAuthLocalCallback extends RemoteCallback {
        public abstract void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult result);
    }

    public abstract static class LoginCallback extends RemoteCallback {
        public abstract void onLoginFinished(RemoteData.LoginArgs args, RemoteData.LoginResult result);
    }

    public abstract static class LogoutCallback extends RemoteCallback {
        public abstract void onLogoutFinished(RemoteData.LogoutArgs args, RemoteData.LogoutResult result);
    }
}
