// Stand-in for the AI speech SDK's TsrListener: the streaming recogniser's callbacks.
package com.tencent.ai.sdk.tr;

import com.tencent.ai.sdk.request.RequestData;

public interface TsrListener {
    void onTsrStarted(RequestData br);

    void onTsrError(int error, RequestData br);

    void onTsrStatus(int status, String code, String lib, RequestData br);

    void onTsrReturnStream(String appid, TsrClient.TsrResult res, RequestData br);

    void onTsrReturnResult(String appid, TsrClient.TsrResult res, RequestData br);
}
