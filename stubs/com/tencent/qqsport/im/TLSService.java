// Stand-in for the IM SDK's TLS helper TLSService (the sign-in helper), in the package TlsBusiness
// names it from (it imports none). A plain stand-in: user sigs come from the app server and are
// checked by the in-process IM server (com.tencent.imsdk.ImServer), so nothing is cached here.
package com.tencent.qqsport.im;

import android.content.Context;

public class TLSService {
    private static final TLSService instance = new TLSService();

    public static TLSService getInstance() {
        return instance;
    }

    public void initTlsSdk(Context context) {
    }

    /** No user info is cached by this stand-in, so there is nothing to clear. */
    public void clearUserInfo(String identifier) {
    }
}
