// Stand-in for the billing SDK's pay entry. There is no billing service here: every launchPay ends unpaid,
// answered through the caller's IAPMidasPayCallBack on the main thread with payState PAYSTATE_FAILED.
package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasGameRequest;

public class APMidasPayAPI {
    /** Answers a launchPay. Package-private, with no setter: only a test in this package can put another in. */
    static class Cashier {
        APMidasResponse pay(Activity activity, APMidasGameRequest request) {
            return new APMidasResponse(APMidasResponse.PAYSTATE_FAILED);
        }
    }

    static Cashier cashier = new Cashier();

    public static void launchPay(final Activity activity, final APMidasGameRequest request, final IAPMidasPayCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.MidasPayCallBack(cashier.pay(activity, request));
            }
        });
    }
}
