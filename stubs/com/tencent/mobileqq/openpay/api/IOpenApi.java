// Stand-in for the wallet pay API: execApi sends a pay request, handleIntent reads the answer the wallet
// sends back to the app's callback activity.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
