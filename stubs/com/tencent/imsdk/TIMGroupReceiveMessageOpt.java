// Stand-in for the IM SDK's group message-receiving option (compile-level: only getValue() is read).
package com.tencent.imsdk;

public class TIMGroupReceiveMessageOpt {
    public long getValue() {
        return 0;
    }
}
