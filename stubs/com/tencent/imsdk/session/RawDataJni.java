// Stand-in for the IM SDK's RawDataJni: a raw request to the IM service (compile-level).
package com.tencent.imsdk.session;

public class RawDataJni {
    public String cmd;
    public byte[] reqBuffer;
    public int priority;
    public long timeout;
}
