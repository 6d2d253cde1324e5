// Stand-in for the IM SDK's group join option (compile-level: only getValue() is read).
package com.tencent.imsdk;

public class TIMGroupAddOpt {
    public long getValue() {
        return 0;
    }
}
