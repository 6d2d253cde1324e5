// Stand-in for the wallet pay API's pay request, signed by the app (sig over its fields).
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public static final String API_NAME = "pay";

    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** True when every field a pay request needs is there. */
    public boolean checkParams() {
        return !empty(appId) && !empty(serialNumber) && !empty(callbackScheme) && !empty(tokenId)
                && !empty(nonce) && timeStamp > 0 && !empty(bargainorId) && !empty(sig) && !empty(sigType);
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
