// Stand-in for the IM SDK's FromServiceMsg: a reply or push from the IM service (compile-level).
package com.tencent.imsdk.session;

public class FromServiceMsg {
    public int resultCode;
    public String errorMsg;
    public byte[] rspBuffer;
    public String cmd;

    public FromServiceMsg(int resultCode, String errorMsg, byte[] rspBuffer, String cmd) {
        this.resultCode = resultCode;
        this.errorMsg = errorMsg;
        this.rspBuffer = rspBuffer;
        this.cmd = cmd;
    }
}
