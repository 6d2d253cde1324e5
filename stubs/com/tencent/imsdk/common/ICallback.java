// Stand-in for the IM SDK's ICallback: bridges a group call's result to the caller's
// TIMCallBack / TIMValueCallBack (GroupBaseManagerExt overrides done/fail and calls super).
package com.tencent.imsdk.common;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMValueCallBack;

public class ICallback<T> {
    private TIMCallBack callBack;
    private TIMValueCallBack<T> valueCallBack;

    public ICallback(TIMCallBack callBack) {
        this.callBack = callBack;
    }

    public ICallback(TIMValueCallBack<T> valueCallBack) {
        this.valueCallBack = valueCallBack;
    }

    public void done(T data) {
        if (valueCallBack != null) {
            valueCallBack.onSuccess(data);
        } else if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void fail(int code, String desc) {
        if (valueCallBack != null) {
            valueCallBack.onError(code, desc);
        } else if (callBack != null) {
            callBack.onError(code, desc);
        }
    }
}
