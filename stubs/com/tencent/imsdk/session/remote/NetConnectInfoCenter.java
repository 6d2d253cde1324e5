// Stand-in for the IM SDK's NetConnectInfoCenter: network facts for the session (compile-level;
// reports an unknown network).
package com.tencent.imsdk.session.remote;

public class NetConnectInfoCenter {
    private static final NetConnectInfoCenter instance = new NetConnectInfoCenter();

    public static NetConnectInfoCenter getInstance() {
        return instance;
    }

    public int getNetworkType() {
        return 0;
    }

    public String getNetworkSSID() {
        return "";
    }

    public String getProviderName() {
        return "";
    }
}
