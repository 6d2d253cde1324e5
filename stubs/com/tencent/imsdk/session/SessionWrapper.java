// Stand-in for the IM SDK's SessionWrapper: only the request sequence numbers (compile-level).
package com.tencent.imsdk.session;

import java.util.concurrent.atomic.AtomicLong;

public class SessionWrapper {
    private static final AtomicLong appSeq = new AtomicLong();

    public static long getNextAppSeq() {
        return appSeq.incrementAndGet();
    }
}
