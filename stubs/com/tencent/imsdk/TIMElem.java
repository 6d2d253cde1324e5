// Stand-in for the IM SDK's TIMElem: base of all message elements.
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }

    /** The element as the receiving side sees it; elements without local files are shared. */
    TIMElem forReceiver() {
        return this;
    }
}
