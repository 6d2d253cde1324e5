// Stand-in for the billing SDK's pay callback: the result of launchPay, or a request to log in first.
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
    void MidasPayCallBack(APMidasResponse response);

    void MidasPayNeedLogin();
}
