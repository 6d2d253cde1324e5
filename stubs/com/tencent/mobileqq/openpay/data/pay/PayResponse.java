// Stand-in for the wallet pay API's pay answer; the payment fields stay null unless a payment happened.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public static final int RET_CANCELLED = -1;

    public String transactionId;
    public String payTime;
    public String totalFee;
    public String callbackUrl;
    public String spData;
}
