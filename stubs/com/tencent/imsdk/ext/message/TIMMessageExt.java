// Stand-in for the IM SDK's TIMMessageExt: deleting a message from its conversation's history.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage msg;

    public TIMMessageExt(TIMMessage msg) {
        this.msg = msg;
    }

    public boolean remove() {
        return ImServer.remove(msg);
    }
}
