// Stand-in for the IM SDK's TLS helper TLSConfiguration (settings of the sign-in helper), in the
// package TlsBusiness names it from (it imports none). A plain stand-in: the values are not used.
package com.tencent.qqsport.im;

public class TLSConfiguration {
    public static void setSdkAppid(long appid) {
    }

    public static void setAccountType(int type) {
    }

    public static void setTimeout(int millis) {
    }
}
