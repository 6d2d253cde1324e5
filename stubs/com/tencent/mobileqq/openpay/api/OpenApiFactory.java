// Stand-in for the wallet pay API's factory. There is no wallet app here: execApi answers every valid
// request as the wallet would after a payment that did not happen, by starting the app's own callback
// activity (the one whose intent filter takes the request's callbackScheme); handleIntent answers every
// intent with a cancelled PayResponse, whatever the intent holds.
package com.tencent.mobileqq.openpay.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    public static IOpenApi getInstance(Context context, String appId) {
        return new WalletApi(context, appId);
    }

    private static final class WalletApi implements IOpenApi {
        private static final String EXTRA_API = "openpay.api";
        private static final String EXTRA_SERIAL = "openpay.serialNumber";

        private final Context mContext;
        private final String mAppId;

        WalletApi(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean execApi(PayApi api) {
            if (api == null || !api.checkParams() || !api.appId.equals(mAppId)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"));
            intent.setPackage(mContext.getPackageName());
            intent.putExtra(EXTRA_API, PayApi.API_NAME);
            intent.putExtra(EXTRA_SERIAL, api.serialNumber);
            if (intent.resolveActivity(mContext.getPackageManager()) == null) {
                return false;
            }
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            if (intent == null || listener == null || !PayApi.API_NAME.equals(intent.getStringExtra(EXTRA_API))) {
                return false;
            }
            PayResponse response = new PayResponse();
            response.apiName = PayApi.API_NAME;
            response.serialNumber = intent.getStringExtra(EXTRA_SERIAL);
            response.retCode = PayResponse.RET_CANCELLED;
            response.retMsg = "cancelled: no wallet app took the payment";
            listener.onOpenResponse(response);
            return true;
        }
    }
}
