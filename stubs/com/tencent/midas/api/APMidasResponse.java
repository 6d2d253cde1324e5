// Stand-in for the billing SDK's pay result. payState as the callers read it: 0 paid, -1 or 1 cancelled, 2 failed.
package com.tencent.midas.api;

public class APMidasResponse {
    public static final int PAYSTATE_PAID = 0;
    public static final int PAYSTATE_FAILED = 2;

    public int payState;

    public APMidasResponse(int payState) {
        this.payState = payState;
    }
}
